/*
 * Validates the sign-in form and posts the credentials. Empty fields get an error and focus, email
 * first. Once both fields are filled, their text is copied onto the fragment. The email must then
 * match a pattern, and the password must be at least 8 characters and pass
 * AppUtils.isValidPassword. Valid input is sent as multipart form fields to the login endpoint
 * with two headers, and the reply is handled asynchronously by LinkedinTokenCallback.
 */
package app.login;

import android.view.View;

import java.util.regex.Pattern;

import app.media.AppUtils;
import common.util.ApiHelper;

import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

public class LoginClickListener implements View.OnClickListener {
    public final SignInFragment activity;

    public LoginClickListener(SignInFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Email is checked first, so when both fields are empty only the email field shows an
        // error.
        if (ApiHelper.textEquals(activity.emailField, "")) {

            activity.emailField.requestFocus();
            activity.emailField.setError("Please mention a valid Email address");

        } else if (ApiHelper.textEquals(activity.passwordField, "")) {

            activity.passwordField.requestFocus();
            activity.passwordField.setError("Please Insert Valid Password");

        } else {

            // Clears errors left from an earlier click before the stricter checks run.
            activity.emailField.setError(null);
            activity.passwordField.setError(null);

            // The fragment's email and password are overwritten here even when the format checks
            // below fail.
            activity.email = activity.emailField.getText().toString();
            activity.password = activity.passwordField.getText().toString();

            final Pattern emailPattern = Pattern.compile("^[a-zA-Z0-9_+&*-]+(?:\\." +
                    "[a-zA-Z0-9_+&*-]+)*@" +
                    "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
                    "A-Z]{2,7}$");

            final boolean blnIsEmailValid = activity.email != null && emailPattern.matcher(activity.email).matches();

            if (blnIsEmailValid) {

                // Length is checked before isValidPassword, and both failures show the same
                // snackbar. For example, "abc1" fails here, while a 9-character password that
                // isValidPassword rejects fails in the last branch.
                if (activity.password.length() < 8) {
                    AppUtils.showErrorSnack("Password should be atleast 8 digit or more" +
                            " (should contain atleast 1 numeric)", activity.passwordField);
                    activity.passwordField.requestFocus();
                } else if (AppUtils.isValidPassword(activity.password)) {

                    // Post the credentials as multipart form data to the login endpoint
                    SignInFragment fragment = activity;
                    String strEmail = fragment.email;
                    String strPassword = fragment.password;
                    // The address comes from the base and the "login" path through
                    // ApiHelper.buildUrl, which is also handed the progress dialog.
                    String strUrl = ApiHelper.buildUrl(fragment.progressDialog, "https://portal.app.example/API/V2/", "login");
                    MultipartBuilder multipartBuilder = ApiHelper.newFormBuilder();
                    multipartBuilder.type(MultipartBuilder.FORM);
                    // The form sends the email under the key "username" and the password under
                    // "password".
                    RequestBody requestBody = ApiHelper.buildFormBody(multipartBuilder, "username", strEmail, "password", strPassword);
                    OkHttpClient client = new OkHttpClient();
                    Request.Builder requestBuilder = ApiHelper.newRequestBuilder(strUrl);
                    requestBuilder.header("Authorization", "Bearer YOUR_API_TOKEN");
                    requestBuilder.header("Token", "YOUR_API_TOKEN");
                    requestBuilder.method("POST", requestBody);
                    Request request = requestBuilder.build();
                    // enqueue returns at once. LinkedinTokenCallback, holding the fragment,
                    // handles the reply on OkHttp's background thread.
                    client.newCall(request).enqueue(new LinkedinTokenCallback(fragment));

                } else {
                    AppUtils.showErrorSnack("Password should be atleast 8 digit or more" +
                            " (should contain atleast 1 numeric)", activity.passwordField);
                    activity.passwordField.requestFocus();
                }
            } else {
                // Reached when the email is non-empty but fails the pattern.
                activity.emailField.setError("Please Insert Valid Email Id");
                activity.emailField.requestFocus();
            }
        }
    }
}
