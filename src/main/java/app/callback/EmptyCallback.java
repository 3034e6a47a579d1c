package app.callback;

/**
 * Declares no methods, so implementing it requires nothing.
 */
public interface EmptyCallback {
}
