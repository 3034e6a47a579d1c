package app.login;

import android.util.Log;

import java.io.IOException;

import e.c.b.a.ApiHelper;

public class SocialLoginCallback implements e.u.a.f_2 {
    public final SocialLoginScreen owner;
    public final String socialId;

    public SocialLoginCallback(SocialLoginScreen socialLoginScreen, String socialId) {
        this.owner = socialLoginScreen;
        this.socialId = socialId;
    }

    @Override
    public void a(e.u.a.w httpRequest, IOException exception) {
        owner.progressDialog.a();
        ApiHelper.a("alex the error we get in json is", exception, owner.logTag);
    }

    @Override
    public void a(e.u.a.z response) throws IOException {
        owner.progressDialog.a();
        SocialLoginScreen socialLoginScreen = owner;
        String json = response.g.s();
        String strSocialID = socialId;

        ApiHelper.c("alex the response we get in setSocialResponse json is", json, socialLoginScreen.logTag);
        Log.d(socialLoginScreen.logTag, "alex the response we get in setSocialResponse json is" + json);
        socialLoginScreen.getActivity().runOnUiThread(new LoginResponseRunnable(socialLoginScreen, json, strSocialID));
    }
}
