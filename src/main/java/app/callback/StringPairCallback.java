package app.callback;

/**
 * Each outcome delivers two positional strings, so argument order matters.
 */
public interface StringPairCallback {
    void onSuccess(String listener, String userToken);

    void onFailure(String consumerId, String message);

}
