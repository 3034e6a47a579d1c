// Stand-in for the LinkedIn sign-in library's callback (lib.linkedin.auth, named e.r.a.b_2 in the decompiled code;
// not served).
package lib.linkedin.auth;

import lib.linkedin.auth.token.LinkedinToken;

public interface LinkedinAuthCallback {
    void onSuccess(LinkedinToken linkedinToken);

    void onFailure(String message);
}
