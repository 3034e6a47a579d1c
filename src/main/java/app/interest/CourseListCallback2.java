/*
 * Handles the reply to a course-list request. The reply is a JSON body with a "success" flag and a
 * "data" array of objects, and each object's course name is added to a list the owner also holds.
 * The owner's progress indicator is dismissed on both outcomes. The refresh task is posted to the
 * activity's UI thread, because OkHttp callbacks may run off the main thread.
 */
package app.interest;

import common.util.ApiHelper;

import com.lorneto.Activity.MainChatMessageActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * Fills courses with each course_name from the response, then refreshes through AutoCompleteSetupTask
 * on the UI thread.
 */
public class CourseListCallback2 implements Callback {
    public final ArrayList courses;
    public final ChatHostFragment owner;

    public CourseListCallback2(ChatHostFragment owner, ArrayList courses) {
        this.owner = owner;
        this.courses = courses;
    }

    @Override
    public void onFailure(Request httpRequest, IOException ex) {
        // progressIndicator.dismiss() is called first on both the failure and the response path.
        owner.progressIndicator.dismiss();
        ApiHelper.logError("alex the error we get in json is", ex, owner.TAG);
    }

    @Override
    public void onResponse(Response httpResponse) throws IOException {
        owner.progressIndicator.dismiss();
        // body().string() reads the whole body once; the body cannot be read a second time.
        String json = httpResponse.body().string();
        ApiHelper.logDebug("alex the response pg course json is", json, owner.TAG);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String success = jsonObject.getString("success");
            // Only a success value of "1" with a non-empty data array changes the list. Any other
            // reply leaves courses unchanged and posts no refresh.
            if (success.equals("1")) {
                JSONArray pArray = jsonObject.getJSONArray("data");
                if (pArray.length() > 0) {
                    for (int i = 0; i < pArray.length(); i++) {
                        JSONObject obj = pArray.getJSONObject(i);
                        // Names are added after the existing entries, never replacing them, so a
                        // name appears twice if two replies both contain it.
                        courses.add(obj.getString("course_name"));
                    }
                    ((MainChatMessageActivity) owner.context).runOnUiThread(new AutoCompleteSetupTask(owner));
                }
            }
        } catch (JSONException ex) {
            ApiHelper.logError("alex the json error is ", ex, owner.TAG);
        }
    }
}
