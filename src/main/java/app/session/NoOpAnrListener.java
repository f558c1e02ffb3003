/*
 * AnrListener that ignores every report; AnrWatchdog uses it as its default listener.
 */
package app.session;

import android.util.Pair;

public final class NoOpAnrListener implements AnrListener {
  @Override
  public void onAnr(Pair pair, long durationMs) {
    // Do nothing
  }
}
