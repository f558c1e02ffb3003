/*
 * Hands a finished encoded file to the session. It saves a recovery record, notifies the upload
 * orchestrator with the encryption flag, tells any session listener, and then clears the recovery
 * record. The record is cleared only after every notification returns, so an exception thrown in
 * between leaves it saved.
 */
package app.session;

import android.content.Context;

import java.io.File;

import app.util.AppContext;

public final class EncodeResultDispatcher {
    public final File file;
    public final ScreenVideoEncodingHandler listener;

    public EncodeResultDispatcher(ScreenVideoEncodingHandler screenVideoEncodingHandler, File file) {
        this.listener = screenVideoEncodingHandler;
        this.file = file;
    }

    public final void deliver(File file) {
        Context context = AppContext.get();
        // Saving the recovery record needs both an application context and a session id. If either
        // one is missing, only this step is skipped.
        if (context != null && this.listener.session.sessionId != null) {
            VideoRecoveryStore.saveRecoveryState(context, this.listener.session.sessionId, file, true);
        }
        this.listener.session.notifyUploadOrchestrator(file, this.listener.session.encoderConfig.isEncrypted);
        if (this.listener.session.listener != null) {
            this.listener.session.listener.onEncodingComplete(file);
        }
        if (context != null) {
            VideoRecoveryStore.clearRecoveryState(context);
        }
    }
}
