/*
 * Detects a blocked main thread: this ticker thread posts ResetAnrStateTask to the main looper,
 * sleeps one interval, then checks whether the task has run. The two share elapsedMs, reported,
 * tickStartMs and anrDurationMs. A new tick starts only once the task has zeroed elapsedMs, and
 * the task records how long the main thread took to reach it. A tick still pending after a sleep
 * triggers one stack capture of the main thread into lastSample. When a measured delay exceeds
 * timeoutMs, the listener gets that capture and the delay.
 */
package app.session;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.Objects;

public final class AnrWatchdog extends Thread {

  public static final NoOpAnrListener NO_OP_LISTENER = new NoOpAnrListener();

  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  public final int intervalMs;
  public final int timeoutMs;
  public AnrListener listener = NO_OP_LISTENER;

  public volatile long elapsedMs = 0;
  public volatile boolean reported = false;
  public long tickStartMs = 0;
  public long anrDurationMs = 0;
  public static Pair lastSample;
  public final ResetAnrStateTask resetTask = new ResetAnrStateTask(this);
  public boolean running = true;

  public AnrWatchdog(int intervalMs, int timeoutMs) {
    this.intervalMs = intervalMs;
    this.timeoutMs = timeoutMs;
  }

  @Override
  public void run() {
    setName("|ANR-Ticker|");
    long lastElapsed = intervalMs;
    while (true) {
      if (isInterrupted()) { return; }
      if (!running) { return; }
      boolean startTick = (elapsedMs == 0);
      elapsedMs += lastElapsed;
      if (startTick) {
        tickStartMs = System.currentTimeMillis();
        mainHandler.post(resetTask);
      }
      try {
        sleep(intervalMs);
        lastElapsed = intervalMs;
      } catch (InterruptedException e) {
        return;
      }
      // A zero count means the main thread has already run the reset task
      if (elapsedMs != 0 && !reported) {
        reported = true;
        JsonParsedThread parsedThread = ThreadStackDumper.INSTANCE.collectThreadStacks("main", true);
        lastSample = new Pair(parsedThread.getThreads(), parsedThread.getTopOfStack());
        Objects.toString(lastSample);
      }
      // The delay is known only after the main thread recovers. For example, with interval 500,
      // timeout 5000 and a 6000 ms block, the listener gets one report of 6000.
      if (timeoutMs < anrDurationMs) {
        if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
          reported = true;
        } else {
          listener.onAnr(lastSample, anrDurationMs);
          reported = true;
          anrDurationMs = 0;
        }
      }
    }
  }
}
