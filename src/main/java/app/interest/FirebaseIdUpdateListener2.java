/*
 * Runs when a Task<Void> finishes. If the task succeeded, it does two things for one user. First
 * it posts that user's id and firebase id as form fields to the updateUserFirebaseId endpoint,
 * with Authorization, Token and Content-Type headers, and leaves the reply to
 * RegisterResponseCallback4. Then it starts a chat thread between the logged-in user and that user
 * through owner.createChatThread. The six fields are captured at construction and read only here.
 */
package app.interest;

import common.util.ApiHelper;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.google.android.gms.tasks.Task;

public class FirebaseIdUpdateListener2 implements OnCompleteListener<Void> {
    public final ProfileFragment owner;
    public final String firstName;
    public final String lastName;
    public final String phoneNumber;
    public final String firebaseId;
    public final String userId;

    public FirebaseIdUpdateListener2(ProfileFragment owner, String userId, String firebaseId,
                              String firstName, String lastName, String phoneNumber) {
        this.owner = owner;
        this.userId = userId;
        this.firebaseId = firebaseId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // Only when task.isSuccessful() is true are the request and the chat thread created. Otherwise this
        // does nothing.
        if (task.isSuccessful()) {
            // buildUrl also receives owner.progressDialog. RegisterResponseCallback4 dismisses
            // that same dialog when the call ends, on either outcome.
            String strUrl = ApiHelper.buildUrl(owner.progressDialog, "https://portal.app.example/API/V2/", "updateUserFirebaseId");
            MultipartBuilder formBuilder = ApiHelper.newFormBuilder();
            formBuilder.type(MultipartBuilder.FORM);
            RequestBody requestBody = ApiHelper.buildFormBody(
                    formBuilder,
                    "user_id", userId,
                    "firebaseid", firebaseId);
            OkHttpClient client = ApiHelper.logBodyAndCreateClient(requestBody,
                    new StringBuilder("alex the partner json body have is"),
                    owner.logTag);
            Request.Builder requestBuilder = ApiHelper.newRequestBuilder(strUrl);
            requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
            String accessToken = owner.accessToken;
            // The Token header carries the owner's accessToken as it is at the moment of
            // completion, not at construction.
            requestBuilder.header("Token", accessToken);
            requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
            requestBuilder.method("POST", requestBody);
            Request request = requestBuilder.build();
            Call call = client.newCall(request);
            // enqueue runs the request on OkHttp's worker thread and returns at once. So the chat
            // thread below is created before, and regardless of, the server's answer.
            call.enqueue(new RegisterResponseCallback4(owner));
            // The id for the new chat comes from owner.randomId(9). owner.loggedUserId is passed
            // as the first member, and the captured user is the second.
            String chatID = owner.randomId(9);
            owner.createChatThread(owner.loggedUserId, userId, firstName, lastName, firebaseId, chatID, phoneNumber);
        }
    }
}
