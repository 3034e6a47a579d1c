package app.callback;

/**
 * One result method with three positional strings, so argument order matters.
 */
public interface StringTripleCallback {
    void onResult(String activityId, String userToken, String sellId);
}
