package app.interest;

import com.lorneto.Activity.MainChatMessageActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills courses with each course_name from the response, then refreshes through CourseListUpdater
 * on the UI thread.
 */
public class CourseListCallback2 implements e.u.a.f_2 {
    public final ArrayList courses;
    public final ChatHostFragment owner;

    public CourseListCallback2(ChatHostFragment owner, ArrayList courses) {
        this.owner = owner;
        this.courses = courses;
    }

    @Override
    public void a(e.u.a.w httpRequest, IOException ex) {
        // progressIndicator.a() is called first on both the failure and the response path.
        owner.progressIndicator.a();
        e.c.b.a.a_2.a("alex the error we get in json is", ex, owner.TAG);
    }

    @Override
    public void a(e.u.a.z httpResponse) throws IOException {
        owner.progressIndicator.a();
        String json = httpResponse.g.s();
        e.c.b.a.a_2.c("alex the response pg course json is", json, owner.TAG);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String success = jsonObject.getString("success");
            if (success.equals("1")) {
                JSONArray pArray = jsonObject.getJSONArray("data");
                // An empty data array adds nothing and triggers no refresh.
                if (pArray.length() > 0) {
                    for (int i = 0; i < pArray.length(); i++) {
                        JSONObject obj = pArray.getJSONObject(i);
                        // Names are appended to whatever courses already holds; the list is not
                        // cleared first.
                        courses.add(obj.getString("course_name"));
                    }
                    ((MainChatMessageActivity) owner.context).runOnUiThread(new CourseListUpdater(owner));
                }
            }
        } catch (JSONException ex) {
            e.c.b.a.a_2.a("alex the json error is ", ex, owner.TAG);
        }
    }
}
