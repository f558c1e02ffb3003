package app.session;

import android.content.Context;

import app.util.AppContext;

import com.uxcam.datamodel.SdkSettings;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles encoding lifecycle callbacks.
 */
public final class ScreenVideoEncodingHandler {
    /**
     * Controller whose stats, backend, session id, timing and listener these callbacks read and
     * update.
     */
    public final ScreenVideoController session;

    public ScreenVideoEncodingHandler(ScreenVideoController session) {
        this.session = session;
    }

    /**
     * Handles successful encoding completion.
     */
    public final void onEncodingComplete(final File outputFile) {
        // Counted as a success with the encoded file size in bytes; the same length is reported
        // again in the event below.
        session.encodingStats.finish(true, outputFile.length());
        String siteOfError = "ScreenVideoController::EncoderListenerImpl::encodingComplete()";
        Map<String, String> params = new HashMap<>();
        String action = "[ #event# ]".replace("#event#", "Video Encoding Complete");
        params.put("site_of_error", siteOfError);
        params.put("backend", session.backend.name());
        params.put("file_size", String.valueOf(outputFile.length()));
        EventTracker.logEvent(action, params);
        
        // Update recovery state with the encoded file.
        Context context = AppContext.getContext();
        // Recovery state is saved only when both a context and a session id exist, with
        // encodingCompleted still false.
        if (context != null && session.sessionId != null) {
            VideoRecoveryStore.saveRecoveryState(context, session.sessionId, outputFile, false);
        }

        // The dispatcher gets this handler and the file to deliver the processed result.
        session.timing.processAsync(outputFile, session.encoderConfig, new EncodeResultDispatcher(this, outputFile));
    }

    /**
     * Handles encoder failures.
     */
    public final void onEncodingFailed(final Exception exception) {
        // Clear recovery state on encoding failure
        Context context = AppContext.getContext();
        // Recovery state is cleared on every failure, before either branch runs.
        if (context != null) {
            VideoRecoveryStore.clearRecoveryState(context);
        }
        
        // The encoding flag separates a runtime failure, which gives up on video, from a setup
        // failure, which goes to the fallback.
        if (session.encoding) {
            // Encoding started successfully then failed during encoding - mark videoEnabled = false
            session.encodingStats.finish(false, 0);
            recordVideoEncodingFailure(exception);
            LogHelper.tag("ScreenVideoController")
                    .error(exception, "Video encoding failed after successful preparation, marking as no video");
            
            if (session.listener != null) {
                // A null file tells the listener the session completes without video.
                session.listener.onEncodingComplete(null); // Complete without video
            }
        } else {
            // Encoding failed during initialization - attempt fallback
            session.handleEncoderFailure(exception);
        }
    }
    
    /**
     * Records a video encoding failure event that occurs after successful preparation.
     */
    private void recordVideoEncodingFailure(Exception exception) {
        // Set videoEnabled = false due to runtime encoding failure
        SdkSettings.lastErrorMessage = exception.getMessage();
        // Global flag, so video stays off beyond this session's handler.
        SdkSettings.videoEnabled = false;
        
        String siteOfError = "ScreenVideoController::recordVideoEncodingFailure()";
        java.util.Map<String, String> params = new java.util.HashMap<>();
        String action = "[ #event# ]".replace("#event#", "Video Encoding Failed - No Fallback");
        params.put("site_of_error", siteOfError);
        params.put("backend", session.backend != null ? session.backend.name() : "unknown");
        params.put("error", exception.getMessage());
        EventTracker.logError(action, params);
    }

}
