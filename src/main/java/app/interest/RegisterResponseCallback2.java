package app.interest;

import android.util.Log;

import com.lorneto.Activity.MainChatMessageActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

    // Callback for handling registration response
    public class RegisterResponseCallback2 implements e.u.a.f_2 {
        public final MessageChatAdapter adapter;

        public RegisterResponseCallback2(MessageChatAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void a(e.u.a.w httpRequest, IOException e) {
            adapter.progressIndicator.a();
            Log.d(adapter.TAG, "sam the error we get in json is" + e);
        }

        @Override
        public void a(e.u.a.z httpResponse) throws IOException {
            adapter.progressIndicator.a();
            String jsonResponse = httpResponse.g.s();
            Log.d(adapter.TAG, "sam the response we get in register json is" + jsonResponse);

            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                if (jsonObject.getString("success").equals("1")) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");

                    adapter.school = dataObject.getString("school");
                    adapter.subject = dataObject.getString("subject");
                    adapter.college = dataObject.getString("college");
                    adapter.ugDegree = dataObject.getString("ug_degree");
                    adapter.ugInstitute = dataObject.getString("ug_institute");
                    adapter.pgDegree = dataObject.getString("pg_degree");
                    adapter.pgInstitute = dataObject.getString("pg_institute");
                    dataObject.getString("others");

                    ((MainChatMessageActivity) adapter.context).runOnUiThread(new UpdateProfileFieldsRunnable(adapter));
                } else {
                    ((MainChatMessageActivity) adapter.context).runOnUiThread(new ShowProgressRunnable(adapter));
                }
            } catch (JSONException e) {
                Log.d(adapter.TAG, "sam the error json in register is" + e);
            }
        }
    }
