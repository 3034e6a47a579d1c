package app.interest;

import android.view.View;

import common.util.ApiHelper;

/**
 * Copies the seven education fields into the owner, then posts them only when a school name is
 * present.
 */
public class EducationSaveListener implements View.OnClickListener {
    public final ChatHostFragment owner;

    public EducationSaveListener(ChatHostFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The fields are stored on owner before the check, so a rejected attempt still overwrites
        // the owner's previous values.
        owner.schoolName = owner.schoolAutoComplete.getText().toString();
        owner.subjectName = owner.subjectEditText.getText().toString();
        owner.collegeName = owner.collegeEditText.getText().toString();
        owner.ugDegreeName = owner.ugDegreeAutoComplete.getText().toString();
        owner.ugInstituteName = owner.ugInstituteAutoComplete.getText().toString();
        owner.pgDegreeName = owner.pgDegreeAutoComplete.getText().toString();
        owner.pgInstituteName = owner.pgInstituteAutoComplete.getText().toString();
        // School is the only required field. A whitespace-only school passes, and empty optional
        // fields are sent as "".
        if (!owner.schoolName.equals("")) {
            // These locals are what gets sent and what the callback receives, so later edits to
            // the owner fields cannot change them.
            String schoolName = owner.schoolName;
            String subjectName = owner.subjectName;
            String collegeName = owner.collegeName;
            String ugDegreeName = owner.ugDegreeName;
            String ugInstituteName = owner.ugInstituteName;
            String pgDegreeName = owner.pgDegreeName;
            String pgInstituteName = owner.pgInstituteName;
            final String url = ApiHelper.buildUrl(owner.progressIndicator, "https://portal.example/API/V2/", "userEducationDetails");
            e.u.a.t b = ApiHelper.newMultipartBuilder();
            b.a(e.u.a.t.f);
            b.a("school", schoolName);
            b.a("subject", subjectName);
            b.a("college", collegeName);
            b.a("ug_degree", ugDegreeName);
            b.a("ug_institute", ugInstituteName);
            b.a("pg_degree", pgDegreeName);
            // "others" is always sent as an empty value.
            final e.u.a.y body = ApiHelper.buildMultipartBody(b, "pg_institute", pgInstituteName, "others", "");
            final e.u.a.u client = ApiHelper.logBodyAndCreateClient(body, ApiHelper.newStringBuilder("alex the partner json body have is"), owner.TAG);
            e.u.a.w.b_2 requestBuilder = ApiHelper.newRequestBuilder(url);
            // Each header replaces any earlier value: validate, drop old entries, then append name and value
            e.u.a.p_2.b_2 authHeaders = requestBuilder.c;
            authHeaders.c("Authorization", "Bearer YOUR_API_TOKEN");
            authHeaders.b("Authorization");
            authHeaders.a.add("Authorization");
            authHeaders.a.add("Bearer YOUR_API_TOKEN".trim());
            String token = owner.accessToken;
            e.u.a.p_2.b_2 tokenHeaders = requestBuilder.c;
            tokenHeaders.c("Token", token);
            tokenHeaders.b("Token");
            tokenHeaders.a.add("Token");
            tokenHeaders.a.add(token.trim());
            e.u.a.p_2.b_2 contentHeaders = requestBuilder.c;
            contentHeaders.c("Content-Type", "application/x-www-form-urlencoded");
            contentHeaders.b("Content-Type");
            contentHeaders.a.add("Content-Type");
            contentHeaders.a.add("application/x-www-form-urlencoded".trim());
            requestBuilder.a("POST", body);
            final e.u.a.w request = requestBuilder.a();
            final e.u.a.e_2 call = new e.u.a.e_2(client, request);
            // The callback gets the degree and institute names, but not subject or college.
            e.u.a.f_2 responseCallback = new RegisterResponseCallback(owner, pgDegreeName, ugDegreeName, schoolName, pgInstituteName, ugInstituteName);
            boolean isSync = false;
            call.a(responseCallback, isSync);

        } else {
            // No request is made; the error shows on the school field, which takes focus.
            owner.schoolAutoComplete.setError("Please Insert School Name");
            owner.schoolAutoComplete.requestFocus();
        }
    }
}
