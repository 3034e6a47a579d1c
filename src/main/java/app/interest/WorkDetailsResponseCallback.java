package app.interest;

import com.lorneto.Activity.MainChatMessageActivity;

import java.io.IOException;

import e.c.b.a.a_2;
import e.u.a.f_2;
import e.u.a.w;
import e.u.a.z;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the six work fields into chatHost, then posts a UI runnable that depends on success.
 */
public class WorkDetailsResponseCallback implements f_2 {
    public final MessageChatAdapter chatHost;

    public WorkDetailsResponseCallback(MessageChatAdapter chatHost) {
        this.chatHost = chatHost;
    }

    @Override
    public void a(w request, IOException exception) {
        chatHost.progressIndicator.a();
        a_2.a("alex the error we get in json is", exception, chatHost.TAG);
    }

    @Override
    public void a(z http_response) throws IOException {
        chatHost.progressIndicator.a();
        // Both outcomes call progressIndicator.a() before anything else.
        String response = http_response.g.s();
        a_2.c("alex the response setWorkResponse json is", response, chatHost.TAG);

        try {
            JSONObject json_response = new JSONObject(response);
            String success = json_response.getString("success");
            // success is compared as the string "1". A missing key throws and ends in the catch.
            if (success.equals("1")) {
                JSONObject jsonObjectData = json_response.getJSONObject("data");
                // All six keys must be present. A missing one throws after earlier fields were
                // already overwritten, and no runnable is posted.
                chatHost.profession = jsonObjectData.getString("profession");
                chatHost.organization = jsonObjectData.getString("organization");
                chatHost.location = jsonObjectData.getString("location");
                chatHost.designation = jsonObjectData.getString("designation");
                chatHost.incomeRange = jsonObjectData.getString("income");
                chatHost.otherDetails = jsonObjectData.getString("others");
                ((MainChatMessageActivity) chatHost.context).runOnUiThread(new PriceProgressUpdater(chatHost));
            } else {
                ((MainChatMessageActivity) chatHost.context).runOnUiThread(new ShowLoadingRunnable(chatHost));
            }
        } catch (JSONException exception) {
            // A parse error is only logged, and no UI update follows.
            a_2.a("alex the error json in register is", exception, chatHost.TAG);
        }
    }
}
