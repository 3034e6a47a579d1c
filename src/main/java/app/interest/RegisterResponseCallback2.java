/*
 * OkHttp callback that loads education details into ChatHostFragment. Both outcomes first dismiss
 * the fragment's progressIndicator. When the success flag is "1", it copies seven fields from
 * "data" into the fragment and posts UpdateProfileFieldsRunnable to the UI thread. Any other flag
 * posts ShowProgressRunnable. The fragment's context must be a MainChatMessageActivity for these
 * posts to work.
 */
package app.interest;

import android.util.Log;

import com.lorneto.Activity.MainChatMessageActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

    // Callback for handling registration response
    public class RegisterResponseCallback2 implements Callback {
        public final ChatHostFragment adapter;

        public RegisterResponseCallback2(ChatHostFragment adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onFailure(Request httpRequest, IOException e) {
            adapter.progressIndicator.dismiss();
            Log.d(adapter.TAG, "sam the error we get in json is" + e);
        }

        @Override
        public void onResponse(Response httpResponse) throws IOException {
            adapter.progressIndicator.dismiss();
            // string() reads the whole body and can only be called once for each response.
            String jsonResponse = httpResponse.body().string();
            Log.d(adapter.TAG, "sam the response we get in register json is" + jsonResponse);

            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                // A missing "success" key throws and goes to the catch block, so neither runnable
                // is posted.
                if (jsonObject.getString("success").equals("1")) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");

                    // All the fields are written on the network thread before the runnable is
                    // posted, so UpdateProfileFieldsRunnable reads them only after every one is
                    // set.
                    adapter.schoolName = dataObject.getString("school");
                    adapter.subjectName = dataObject.getString("subject");
                    adapter.collegeName = dataObject.getString("college");
                    adapter.ugDegreeName = dataObject.getString("ug_degree");
                    adapter.ugInstituteName = dataObject.getString("ug_institute");
                    adapter.pgDegreeName = dataObject.getString("pg_degree");
                    adapter.pgInstituteName = dataObject.getString("pg_institute");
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
