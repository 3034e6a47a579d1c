/*
 * OkHttp callback for the course-list request. Both outcomes dismiss the host's progress indicator
 * first. A successful reply has each entry's course_name appended to the name list passed in, then
 * CourseAdapterUpdater is posted to the activity's UI thread to show them. Failures and malformed
 * JSON are only logged.
 */
package app.interest;

import android.util.Log;

import com.lorneto.Activity.MainChatMessageActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class CourseListCallback implements Callback {
    public final ChatHostFragment holder;
    public final ArrayList<String> courseNames;

    public CourseListCallback(ChatHostFragment holder, ArrayList<String> courseNames) {
        this.holder = holder;
        this.courseNames = courseNames;
    }

    @Override
    public void onFailure(Request httpRequest, IOException e) {
        holder.progressIndicator.dismiss();
        Log.d(holder.TAG, "dana the error we get in json is" + e);
    }

    @Override
    public void onResponse(Response httpResponse) throws IOException {
        holder.progressIndicator.dismiss();

        // The body can be read only once, so it is turned into a string here and that string is
        // used for both logging and parsing.
        String stringGroups = httpResponse.body().string();
        Log.d(holder.TAG, "dana the response we get in register json is" + stringGroups);

        try {
            JSONObject jsonResponse = new JSONObject(stringGroups);
            String strIsSuccess = jsonResponse.getString("success");
            if (strIsSuccess.equals("1")) {
                JSONArray dataArray = jsonResponse.getJSONArray("data");
                // An empty data array leaves the autocomplete as it is; with entries, names are
                // added to the shared list, so a second reply appends to the first one's names.
                if (dataArray.length() > 0) {
                    // Each entry must carry course_name; one missing entry throws and stops the
                    // loop, and the UI update is then skipped for all entries.
                    for (int dataIndex = 0; dataIndex < dataArray.length(); dataIndex++) {
                        JSONObject jsonobject = dataArray.getJSONObject(dataIndex);
                        String courseName = jsonobject.getString("course_name");
                        courseNames.add(courseName);
                    }

                    ((MainChatMessageActivity) (holder.context)).runOnUiThread(new CourseAdapterUpdater(holder, courseNames));
                }
            }
        } catch (JSONException e) {
            Log.d(holder.TAG, "dana the json error is " + e);
        }
    }
}
