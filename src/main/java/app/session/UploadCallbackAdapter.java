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
        uploader.getFileTrackerListener().untrackFile(uploader.getUploadFile());
    }

    @Override
    public void onUploadFailure(app.session.ApiFailure failure) {
        uploader.handleFailure(failure);
    }
}
