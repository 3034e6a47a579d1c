/*
 * Reports an outcome as success or failure, each carrying an invitation id and a status string.
 */
package app.callback;

public interface StringPairCallback {
    void onPairSuccess(String invitationId, String status);

    void onPairFailure(String invitationId, String status);

}
