/*
 * Wraps a RequestHandle so callers can cancel the request or ask whether it has stopped running;
 * cancel does nothing when the handle is null.
 */
package com.nornera.android.core.communication;

public final class Request
{
  private RequestHandle handle;

  private Request(RequestHandle handle)
  {
    this.handle = handle;
  }

  public static Request get(RequestHandle handle)
  {
    return new Request(handle);
  }

  public void cancel()
  {
    if (handle != null)
    {
      handle.cancel();
    }
  }

  public boolean isTerminated()
  {
    return !handle.isRunning();
  }
}
