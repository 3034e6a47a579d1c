package app.login;

import android.util.Log;

/**
 * On success the dialog stays up while the profile is fetched. On cancel or error it is dismissed
 * only if still showing.
 */
public class FacebookLoginCallback2 implements e.i.k_2 {
    public final SignInFragment activity;

    public FacebookLoginCallback2(SignInFragment activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object loginResult) {

        activity.progressDialog.c();

        activity.fetchFacebookProfile();
    }

    @Override
    public void a() {
        if (activity.progressDialog.b()) {
            activity.progressDialog.a();
        }
        Log.d(SignInFragment.TAG, "alex the error in facebbok onCancel");
    }

    @Override
    public void a(e.i.m_2 exception) {
        if (activity.progressDialog.b()) {
            activity.progressDialog.a();
        }
        Log.d(SignInFragment.TAG, e.c.b.a.a_2.a("alex the error in facebbok onError ").append(exception.getMessage()).toString());
    }
}
