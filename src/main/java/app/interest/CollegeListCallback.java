/*
 * Handles the reply to the college list request and dismisses the owner's progress indicator on
 * failure or response. A reply whose success field is "1" with a non-empty data array has each
 * college_name appended to both the UG and PG institute lists. The dropdowns are then rebuilt
 * through ChatAdaptersRefresher on the UI thread, because OkHttp delivers this callback on a
 * worker thread.
 */
package app.interest;

import com.lorneto.Activity.MainChatMessageActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.util.ApiHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class CollegeListCallback implements Callback {
    public final ChatHostFragment owner;
    public final ArrayList collegeList;

    public CollegeListCallback(ChatHostFragment owner, ArrayList courseList) {
        this.owner = owner;
        this.collegeList = courseList;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        owner.progressIndicator.dismiss();
        ApiHelper.logError("alex the error we get in json is",e,owner.TAG);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        owner.progressIndicator.dismiss();
        // The body is read once here and kept as text for both logging and parsing.
        String jsonData = response.body().string();
        ApiHelper.logDebug("alex the response pg course json is",jsonData,owner.TAG);
        try {
            JSONObject responseObject = new JSONObject(jsonData);
            // A missing success key throws JSONException, which the catch below handles.
            String status = responseObject.getString("success");

            if (status.equals("1")) {
                JSONArray dataArray = responseObject.getJSONArray("data");

                // An empty data array skips the refresh, so the dropdowns keep their current
                // adapters.
                if (dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        String interestName = dataArray.getJSONObject(i).getString("college_name");
                        // Names are appended without clearing, so each successful reply adds to
                        // whatever earlier replies left in the lists.
                        owner.ugInstituteList.add(interestName);
                        owner.pgInstituteList.add(interestName);
                    }
                    ((MainChatMessageActivity) owner.context).runOnUiThread(new ChatAdaptersRefresher(owner));

                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key is only logged, and any names added before the error
            // stay in the lists.
            ApiHelper.logError("alex the json error is ",e,owner.TAG);

        }
    }
}
