/*
 * Callback that receives the ScreenVideoController once a session is ready.
 */
package app.session;

public interface SessionCallback {
  void onSessionReady(ScreenVideoController session);
}
