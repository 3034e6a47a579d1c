package app.listeners;

import android.util.Log;

import com.lorneto.Activity.MainUploadProfileImageActivity;

import e.i.k_2;
import e.i.m_2;

/**
 * Facebook login callback. Success moves on to the profile load, while cancel and error only close
 * the dialog and log.
 */
public class FacebookLoginCallback implements k_2 {

    private final MainUploadProfileImageActivity activity;

    public FacebookLoginCallback(MainUploadProfileImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object obj) {
        e.i.o0.t loginResult = (e.i.o0.t) obj;

        // progressDialog.c() is called before the profile load starts.
        activity.progressDialog.c();
        activity.loadFacebookProfile();
    }

    @Override
    public void a() {
        // a() is called only when b() returns true. Error does the same.
        if (activity.progressDialog.b()) {
            activity.progressDialog.a();
        }
        Log.d(activity.logTag, "robin the error in facebbok onCancel");
    }

    @Override
    public void a(m_2 e) {
        if (activity.progressDialog.b()) {
            activity.progressDialog.a();
        }
        Log.d(activity.logTag, "robin the error in facebbok onError " + e.getMessage());
    }
}
