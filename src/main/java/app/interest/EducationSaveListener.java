/*
 * On save, copies the education form fields into the owner fragment. When a school name is given,
 * it posts the fields as a multipart form to the userEducationDetails endpoint, with a bearer
 * header and the owner's access token. The call runs asynchronously, and RegisterResponseCallback
 * handles the reply. An empty school name instead puts an error on that field and focuses it.
 */
package app.interest;

import android.view.View;

import common.util.ApiHelper;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

public class EducationSaveListener implements View.OnClickListener {
    public final ChatHostFragment owner;

    public EducationSaveListener(ChatHostFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The owner's fields are updated before validation, so they change even when the save is
        // refused.
        owner.schoolName = owner.schoolAutoComplete.getText().toString();
        owner.subjectName = owner.subjectEditText.getText().toString();
        owner.collegeName = owner.collegeEditText.getText().toString();
        owner.ugDegreeName = owner.ugDegreeAutoComplete.getText().toString();
        owner.ugInstituteName = owner.ugInstituteAutoComplete.getText().toString();
        owner.pgDegreeName = owner.pgDegreeAutoComplete.getText().toString();
        owner.pgInstituteName = owner.pgInstituteAutoComplete.getText().toString();
        // Only the school name is required. Other fields may be empty and are sent as empty parts.
        if (!owner.schoolName.equals("")) {
            String schoolName = owner.schoolName;
            String subjectName = owner.subjectName;
            String collegeName = owner.collegeName;
            String ugDegreeName = owner.ugDegreeName;
            String ugInstituteName = owner.ugInstituteName;
            String pgDegreeName = owner.pgDegreeName;
            String pgInstituteName = owner.pgInstituteName;
            final String url = ApiHelper.buildUrl(owner.progressIndicator, "https://portal.example/API/V2/", "userEducationDetails");
            MultipartBuilder b = ApiHelper.newFormBuilder();
            b.type(MultipartBuilder.FORM);
            b.addFormDataPart("school", schoolName);
            b.addFormDataPart("subject", subjectName);
            b.addFormDataPart("college", collegeName);
            b.addFormDataPart("ug_degree", ugDegreeName);
            b.addFormDataPart("ug_institute", ugInstituteName);
            b.addFormDataPart("pg_degree", pgDegreeName);
            // The pg_institute value and an empty others value go to the helper that produces the
            // final body.
            final RequestBody body = ApiHelper.buildFormBody(b, "pg_institute", pgInstituteName, "others", "");
            final OkHttpClient client = ApiHelper.logBodyAndCreateClient(body, ApiHelper.newStringBuilder("alex the partner json body have is"), owner.TAG);
            Request.Builder requestBuilder = ApiHelper.newRequestBuilder(url);
            // Each header replaces any earlier value: validate, drop old entries, then append name and value
            requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
            String token = owner.accessToken;
            // A null access token would reach the header call unchecked.
            requestBuilder.header("Token", token);
            requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
            requestBuilder.method("POST", body);
            final Request request = requestBuilder.build();
            final Call call = client.newCall(request);
            // The callback receives the school, degree and institute names captured here, but not
            // the subject or the college.
            Callback responseCallback = new RegisterResponseCallback(owner, pgDegreeName, ugDegreeName, schoolName, pgInstituteName, ugInstituteName);
            boolean isSync = false;
            // enqueue returns at once. The reply arrives later on OkHttp's worker thread, so
            // nothing after this line can rely on it.
            call.enqueue(responseCallback);

        } else {
            // No request is sent on this path, and the field values already copied stay on the
            // owner.
            owner.schoolAutoComplete.setError("Please Insert School Name");
            owner.schoolAutoComplete.requestFocus();
        }
    }
}
