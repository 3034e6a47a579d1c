package app.interest;

import e.c.b.a.a_2;
import e.l.a.e.n.e_2;
import e.l.a.e.n.k_2;

/**
 * Posts userId and firebaseId to updateUserFirebaseId, then creates a chat thread for the same
 * user.
 */
public class FirebaseIdUpdateListener2 implements e_2<Void> {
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
    public void onComplete(k_2<Void> task) {
        // Only when task.d() is true are the request and the chat thread created. Otherwise this
        // does nothing.
        if (task.d()) {
            String firebaseId = this.firebaseId;
            String userId = this.userId;
            String strUrl = a_2.a(owner.progressDialog, "https://portal.app.example/API/V2/", "updateUserFirebaseId");
            e.u.a.t formBuilder = a_2.a();
            formBuilder.a(e.u.a.t.f);
            e.u.a.y requestBody = a_2.a(
                    formBuilder,
                    "user_id", userId,
                    "firebaseid", firebaseId);
            e.u.a.u client = a_2.a(requestBody,
                    new StringBuilder("alex the partner json body have is"),
                    owner.logTag);
            e.u.a.w.b_2 requestBuilder = a_2.b(strUrl);
            requestBuilder.c.d("Authorization", "Bearer YOUR_API_TOKEN");
            String accessToken = owner.accessToken;
            requestBuilder.c.d("Token", accessToken);
            // This header declares form encoding for the user_id and firebaseid body fields.
            requestBuilder.c.d("Content-Type", "application/x-www-form-urlencoded");
            requestBuilder.a("POST", requestBody);
            e.u.a.w request = requestBuilder.a();
            e.u.a.e_2 call = new e.u.a.e_2(client, request);
            call.a(new RegisterResponseCallback4(owner), false);
            // createChatThread runs right after the call is started and does not use its response
            // here. Each completion gets a new chatID from randomId(9).
            String chatID = owner.randomId(9);
            owner.createChatThread(owner.loggedUserId, userId, firstName, lastName, firebaseId, chatID, phoneNumber);
        }
    }
}
