package app.login;

import java.io.IOException;

/**
 * Handles the LinkedIn profile response. The token given at construction is passed on with the raw
 * body.
 */
public class LinkedInResponseHandler implements e.u.a.f_2 {
    public final SignInFragment activity;
    public final String token;

    public LinkedInResponseHandler(SignInFragment activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void a(e.u.a.z response) throws IOException {
        final String strResponse = response.g.s();
        e.c.b.a.a_2.c("alex the response on linkedin get in json is", strResponse, SignInFragment.TAG);

        activity.handleLinkedinInfo(strResponse, token);
    }

    @Override
    public void a(e.u.a.w httpRequest, IOException exception) {
        // Failures are only logged, and handleLinkedinInfo is not called.
        e.c.b.a.a_2.a("alex the error on linkedin get in json is", exception, SignInFragment.TAG);
    }
}
