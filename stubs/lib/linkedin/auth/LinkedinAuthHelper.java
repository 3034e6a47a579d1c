// Stand-in for the LinkedIn sign-in library (lib.linkedin.auth, named e.r.a in the decompiled code; not served): a
// plain sign-in that, instead of LinkedIn's login page, hands the app the access token of a LinkedIn account of
// backend.SocialAccounts (the backend stand-in answers api.linkedin.com from that token). useAccount(id) is the test
// hook that picks the account; useAccount(null) makes the sign-in fail.
package lib.linkedin.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import backend.SocialAccounts;
import lib.linkedin.auth.token.LinkedinToken;

public class LinkedinAuthHelper {
    public static final LinkedinAuthHelper instance = new LinkedinAuthHelper();

    private static String accountId = firstLinkedinAccount();

    private LinkedinAuthHelper() {
    }

    public void authorize(Context context, final LinkedinAuthCallback callback) {
        final SocialAccounts.Account account = account();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account == null) {
                callback.onFailure("The user cancelled the LinkedIn sign-in");
            } else {
                callback.onSuccess(new LinkedinToken(account.token()));
            }
        });
    }

    /** Test hook: the id of the LinkedIn account in backend.SocialAccounts that signs in next; null refuses. */
    public static synchronized void useAccount(String id) {
        accountId = id;
    }

    private static synchronized SocialAccounts.Account account() {
        for (SocialAccounts.Account a : SocialAccounts.ALL) {
            if (a.provider.equals("linkedin") && a.id.equals(accountId)) {
                return a;
            }
        }
        return null;
    }

    private static String firstLinkedinAccount() {
        for (SocialAccounts.Account a : SocialAccounts.ALL) {
            if (a.provider.equals("linkedin")) {
                return a.id;
            }
        }
        return null;
    }
}
