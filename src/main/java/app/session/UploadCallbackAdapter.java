package app.session;

/**
 * Adapts {@link UploadListener} callbacks back into {@link ModularFileUploader}.
 */
public final class UploadCallbackAdapter implements UploadListener {

    public final ModularFileUploader uploader;

    public UploadCallbackAdapter(ModularFileUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onUploadSuccess(app.session.ApiSuccess result) {
        // removes the uploaded file from the tracker
        ((FileTracker) uploader.trackerListener).untrackFile(uploader.uploadFile);
    }

    @Override
    public void onUploadFailure(app.session.ApiFailure failure) {
        ModularFileUploader.handleFailure(uploader, failure);
    }
}
