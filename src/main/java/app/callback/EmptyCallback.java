package app.callback;

/**
 * Told when the image list has been loaded.
 */
public interface EmptyCallback {
    void onImageListLoaded();
}
