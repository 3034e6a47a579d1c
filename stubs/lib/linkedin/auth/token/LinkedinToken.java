// Stand-in for the LinkedIn sign-in library's token (lib.linkedin.auth.token, named e.r.a.e.a_2 in the decompiled
// code; not served).
package lib.linkedin.auth.token;

public class LinkedinToken {
    public final String accessToken;

    public LinkedinToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
