package app.session;

/**
 * Callback for the result of an upload.
 */
public interface UploadListener {
    /**
     * Called once the upload finishes, with the API success or failure.
     */
    void onUploadSuccess(ApiSuccess api);
    void onUploadFailure(ApiFailure api);
}
