package app.interest;

import com.lorneto.Activity.MainChatMessageActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for the add-business request. Both outcomes hide the progress indicator first.
 */
public class BusinessAddCallback implements e.u.a.f_2 {
    public final MessageChatAdapter owner;
    public final String logTag;
    public final String extra;

    public BusinessAddCallback(MessageChatAdapter owner, String logTag, String extra) {
        this.owner = owner;
        this.logTag = logTag;
        this.extra = extra;
    }

    @Override
    public void a(e.u.a.w request, IOException exception) {
        this.owner.progressIndicator.hide();
        e.c.b.a.a_2.a("robin the error we get in json is", exception, this.owner.TAG);
    }

    @Override
    public void a(e.u.a.z response) throws IOException {
        this.owner.progressIndicator.hide();
        String json = response.g.s();
        e.c.b.a.a_2.c("robin the response we get in add bussiness json is", json, this.owner.TAG);

        try {
            JSONObject responseObject = new JSONObject(json);
            // Both keys are required. If either is missing, the code lands in the catch and no UI
            // update is posted.
            String message = responseObject.getString("message");
            String success = responseObject.getString("success");
            WorkCardUpdateRunnable updateRunnable = new WorkCardUpdateRunnable(owner, message, success);
            ((MainChatMessageActivity) this.owner.context).runOnUiThread(updateRunnable);
        } catch (JSONException exception) {
            e.c.b.a.a_2.a("robin the error json in register is", exception, this.owner.TAG);
        }

    }
}
