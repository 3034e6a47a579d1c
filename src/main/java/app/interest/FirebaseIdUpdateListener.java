package app.interest;

import app.util.ApiHelper;

/**
 * Updates the firebase id of the user once the task is successful
 */
public class FirebaseIdUpdateListener implements e.l.a.e.n.e_2<Void>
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
    public void onComplete(e.l.a.e.n.k_2<Void> task)
    {
        // Nothing happens unless task.d() is true: no request is made and no chat entry is
        // created.
        if (task.d())
        {
            String user_id = userId;
            String firebaseid = firebaseId;
            String urlString = ApiHelper.joinUrl(owner.loadingDialog, "https://portal.example/API/V2/", "updateUserFirebaseId");

            //prepare request for api to update the firebase id for the current user
            e.u.a.t formBodyBuilder = ApiHelper.newFormBuilder();
            formBodyBuilder.a(e.u.a.t.f);//use the form type
            e.u.a.y requestBody = ApiHelper.buildForm(formBodyBuilder, "user_id", user_id, "firebaseid", firebaseid);
            e.u.a.u client = ApiHelper.logBodyAndCreateClient(requestBody, new StringBuilder("morgan the partner json body have is"), owner.logTag);
            e.u.a.w.b_2 requestBuilder = ApiHelper.newRequestBuilder(urlString);
            requestBuilder.c.d("Authorization", "Bearer YOUR_API_TOKEN");
            requestBuilder.c.d("Token", owner.token);
            // The Content-Type header is set by hand next to the form body, so both must keep the
            // form type.
            requestBuilder.c.d("Content-Type", "application/x-www-form-urlencoded");
            requestBuilder.a("POST", requestBody);
            e.u.a.w request = requestBuilder.a();
            e.u.a.e_2 loginCall = new e.u.a.e_2(client, request);

            loginCall.a(new RegisterResponseCallback3(owner), false);//execute the api

            String generatedId = owner.generateRandomId(9);
            // The chat entry is created right after the call starts; this method never waits for
            // or checks the update response. owner.userId and this listener's userId are different
            // values and fill different arguments.
            owner.createChatEntry(owner.userId, userId, firstName, lastName, firebaseId, generatedId, emailAddress);
        }
    }
}
