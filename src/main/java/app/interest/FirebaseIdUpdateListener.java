package app.interest;

import common.util.ApiHelper;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.google.android.gms.tasks.Task;

/**
 * Updates the firebase id of the user once the task is successful
 */
public class FirebaseIdUpdateListener implements OnCompleteListener<Void>
{
    public final SwipeDeckAdapter owner;
    public final String userId;
    public final String firebaseId;
    public final String firstName;
    public final String lastName;
    public final String emailAddress;

    //constructor
    public FirebaseIdUpdateListener(SwipeDeckAdapter adapter, String userId, String firebaseid, String firstName, String lastName, String emailAddress)
    {
        this.owner = adapter;
        this.userId = userId;
        this.firebaseId = firebaseid;
        this.firstName = firstName;
        this.lastName = lastName;
        this.emailAddress = emailAddress;
    }

    @Override
    public void onComplete(Task<Void> task)
    {
        // Nothing happens unless task.isSuccessful() is true: no request is made and no chat entry is
        // created.
        if (task.isSuccessful())
        {
            String user_id = userId;
            String firebaseid = firebaseId;
            String urlString = ApiHelper.buildUrl(owner.loadingDialog, "https://portal.example/API/V2/", "updateUserFirebaseId");

            //prepare request for api to update the firebase id for the current user
            MultipartBuilder formBodyBuilder = ApiHelper.newFormBuilder();
            formBodyBuilder.type(MultipartBuilder.FORM);//use the form type
            RequestBody requestBody = ApiHelper.buildFormBody(formBodyBuilder, "user_id", user_id, "firebaseid", firebaseid);
            OkHttpClient client = ApiHelper.logBodyAndCreateClient(requestBody, new StringBuilder("morgan the partner json body have is"), owner.logTag);
            Request.Builder requestBuilder = ApiHelper.newRequestBuilder(urlString);
            requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
            requestBuilder.header("Token", owner.token);
            // The Content-Type header is set by hand next to the form body, so both must keep the
            // form type.
            requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
            requestBuilder.method("POST", requestBody);
            Request request = requestBuilder.build();
            Call loginCall = client.newCall(request);

            loginCall.enqueue(new RegisterResponseCallback3(owner));//execute the api

            String generatedId = owner.generateRandomId(9);
            // The chat entry is created right after the call starts; this method never waits for
            // or checks the update response. owner.userID and this listener's userId are different
            // values and fill different arguments.
            owner.createChatEntry(owner.userID, userId, firstName, lastName, firebaseId, generatedId, emailAddress);
        }
    }
}
