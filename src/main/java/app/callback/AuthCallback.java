package app.callback;

import e.l.b.o.q_2;

/**
 * Failure and error are separate outcomes, each receiving only a message.
 */
public interface AuthCallback {
    public void onSuccess(q_2 info);

    public void onFailure(String strErrorMsg);

    public void onError(String strErrorMsg);
}
