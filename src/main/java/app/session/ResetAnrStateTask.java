/*
 * Main-thread half of AnrWatchdog: ends the pending tick and records its delay since tickStartMs.
 */
package app.session;

public final class ResetAnrStateTask implements Runnable {

  public final AnrWatchdog owner;

  public ResetAnrStateTask(AnrWatchdog owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.elapsedMs = 0;
    owner.reported = false;
    owner.anrDurationMs = System.currentTimeMillis() - owner.tickStartMs;
  }
}
