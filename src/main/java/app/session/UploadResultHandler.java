/*
 * Forwards upload outcomes to ModularFileUploader. A success goes to the uploader's
 * onUploadSuccess; if that post-processing throws IOException, the exception becomes an ApiFailure
 * of kind VALIDATION, is passed to handleFailure, and is logged as an error event with the upload
 * file's path. Failures from the upload itself go straight to handleFailure.
 */
package app.session;

import com.uxcam.internals.FailureKind;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapts {@link UploadListener} for {@link ModularFileUploader}.
 */
public final class UploadResultHandler implements UploadListener {

    public final ModularFileUploader uploader;

    public UploadResultHandler(ModularFileUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onUploadSuccess(app.session.ApiSuccess result) {
        try {
            uploader.onUploadSuccess(result);
        } catch (IOException postSuccessException) {
            // The message falls back to fixed text when the exception has none, so the failure
            // always has a description.
            ApiFailure postSuccessFailure = new ApiFailure(
                null,
                postSuccessException.getMessage() != null
                    ? postSuccessException.getMessage()
                    : "Upload post-processing failed",
                FailureKind.VALIDATION,
                false,
                postSuccessException,
                null,
                Collections.emptyMap(),
                null);
            uploader.handleFailure(postSuccessFailure);
            String method = "File Upload: post-success handling failed";
            String status = "FAIL";
            String fileName = uploader.getUploadFile() != null ? uploader.getUploadFile().getAbsolutePath() : "unknown";
            Map<String,String> metaData = new HashMap<>();
            metaData.put("file_name", fileName);
            metaData.put("error", postSuccessException.getMessage());
            // Filling the placeholders gives "[FAIL] File Upload: post-success handling failed".
            EventTracker.trackError("[#status#] #method#"
                .replace("#method#", method)
                .replace("#status#", status), metaData);
        }
    }

    @Override
    public void onUploadFailure(app.session.ApiFailure failure) {
        uploader.handleFailure(failure);
    }

}
