package app.interest;

import java.io.IOException;

import e.c.b.a.a_2;
import e.u.a.f_2;
import e.u.a.w;
import e.u.a.z;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the response to the firebase id update. Both paths call progressDialog.a() first.
 */
public class RegisterResponseCallback4 implements f_2 {
    public final ProfileFragment owner;

    public RegisterResponseCallback4(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(w request, IOException exception) {
        owner.progressDialog.a();
        a_2.a("alex the error we get in json is", exception, owner.logTag);
    }

    @Override
    public void a(z http_response) throws IOException {
        owner.progressDialog.a();
        String response = http_response.g.s();
        a_2.c("alex the response we get in register json is", response, owner.logTag);
        try {
            JSONObject json_response = new JSONObject(response);
            // A body that is not JSON, or has no message key, lands in the catch and is only
            // logged.
            String message = json_response.getString("message");

        } catch (JSONException exception) {
            a_2.a("alex the error json in register is", exception, owner.logTag);
        }
    }
}
