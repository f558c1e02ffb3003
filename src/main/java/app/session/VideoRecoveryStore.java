/*
 * Keeps a single crash-recovery record for screen video in a private SharedPreferences file.
 * saveRecoveryState overwrites its keys with the session, video path, flags and current time, and
 * clearRecoveryState removes every key. Both commit synchronously and log errors instead of
 * throwing.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Utility class for video crash recovery
 * Handles saving/clearing recovery state in SharedPreferences
 */
public abstract class VideoRecoveryStore {
    
    private static final String RECOVERY_PREF = "uxcam_video_crash_recovery";
    
    /**
     * Save recovery state
     */
    public static void saveRecoveryState(Context context, String sessionId, File videoFile, boolean encodingCompleted) {
        // A null session ID returns without writing, leaving any earlier record in place.
        if (sessionId == null) return;
        try {
            SharedPreferences prefs = context.getSharedPreferences(RECOVERY_PREF, Context.MODE_PRIVATE);
            // encoding_started is always written as true. A null videoFile stores null for
            // video_path, which SharedPreferences treats as removing that key. commit blocks until
            // the write finishes and returns false on failure.
            boolean saved = prefs.edit()
                    .putString("session_id", sessionId)
                    .putString("video_path", videoFile != null ? videoFile.getAbsolutePath() : null)
                    .putBoolean("encoding_started", true)
                    .putBoolean("encoding_completed", encodingCompleted)
                    .putLong("timestamp", System.currentTimeMillis())
                    .commit();
            if (!saved) {
                LogHelper.tag("VideoCrashRecovery").error(new IllegalStateException("commit returned false"), "Error saving video recovery state");
            }
        } catch (Exception e) {
            LogHelper.tag("VideoCrashRecovery").error(e, "Error saving video recovery state");
        }
    }
    
    /**
     * Clear recovery state
     */
    public static void clearRecoveryState(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(RECOVERY_PREF, Context.MODE_PRIVATE);
            prefs.edit().clear().commit();
        } catch (Exception e) {
            LogHelper.tag("VideoCrashRecovery").error(e, "Error clearing video recovery state");
        }
    }

}
