/*
 * Callback that hands a single string value to whoever implements it.
 */
package app.callback;

public interface SingleStringCallback {
    void onSingleResult(String params);
}
