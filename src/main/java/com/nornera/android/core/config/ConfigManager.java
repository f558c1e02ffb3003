package com.nornera.android.core.config;

import android.content.Context;

import com.nornera.android.core.communication.interfaces.RequestListener;
import com.nornera.android.core.communication.util.RestfulMethod;
import com.nornera.android.core.data.remote.DataRequestor;
import com.nornera.android.core.data.remote.SerializedData;
import com.nornera.android.core.exception.ErrorHandlerManager;
import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.util.ThreadPool;

/**
 * Class that encapsulates all the logic of making the remote configuration requests. It
 * controls the start and stop of the periodical updates as well as the connection with the
 * server.
 */
public class ConfigManager
{

  private static final String tag = Logger.makeTag(ConfigManager.class);

  /**
   * Null until start() succeeds and again after reset(). A non-null value is what turns later
   * start() calls into no-ops.
   */
  private Reloader reloader;

  DataRequestor dataRequestor;

  /**
   * Simple constructor
   *
   * @param context      Application's {@link android.content.Context}
   * @param errorHandler the {@link com.nornera.android.core.exception.ErrorHandlerManager} for error handling
   */
  public ConfigManager(final Context context, ErrorHandlerManager errorHandler)
  {
    dataRequestor = new DataRequestor(context, errorHandler);
  }

  /**
   * This is a utility method that finishes the reloader. It is a wrapper for the reloader.finish() method
   */
  public void reset()
  {
    if (reloader != null)
    {
      reloader.finish();
      reloader = null;
    }
  }

  /**
   * Method that begins the configuration update logic, it starts scheduling the updates and
   * making the requests when is time to make these updates. It can only create one single
   * reloader for the same handler. All its subsequent calls won't have effect if the reloader
   * has been started before.
   *
   * @param context  Application's {@link android.content.Context}
   * @param method   {@link com.nornera.android.core.communication.util.RestfulMethod} that represents the
   *                 request endpoint
   * @param handler  The configuration handler object
   * @param listener Listener that will be notified
   * @return True to indicate that is a new reloader and it has been initialized
   */
  public boolean start(final Context context, final RestfulMethod method,
                       final ConfigHandler handler, final RequestListener<ConfigurationModel> listener)
  {
    // A second start() returns false and keeps the first schedule, even when method, handler or
    // listener differ. Call reset() first to start again with new arguments.
    if (reloader != null)
    {
      return false;
    }

    // The handler's unique name keys the stored last-update time, so handlers with the same name
    // share one schedule history across restarts.
    reloader = new CyclicReloader(context, ConfigurationModel.DEFAULT_SELF_UPDATE_TIME, handler.getUniqueName(), new ReloaderListener()
    {

      @Override
      public void onError(Throwable e)
      {
        handler.onError(e, listener);
      }

      @Override
      public void onTimeToReload()
      {
        // Request generation and sending run on a ThreadPool background thread rather than on the
        // thread that calls onTimeToReload.
        ThreadPool.executeInBackground(new Runnable()
        {

          @Override
          public void run()
          {
            SerializedData data = handler.generateRequestData(context, listener);
            dataRequestor.sendRequestWithData(data, method, new RequestListener<byte[]>()
            {

              public void handleData(byte[] result)
              {
                handler.processReceivedData(context, result, listener);
              }

              @Override
              public void onRequestFailed(NorneRaException exception)
              {
                // The listener is optional. With null, a failed request is dropped here without
                // notice.
                if (listener != null)
                {
                  listener.onRequestFailed(exception);
                }
              }

              @Override
              public void onRequestFinished(byte[] result)
              {
                // A successful result goes through handleData, so the handler processes it and
                // receives the listener, which may be null.
                handleData(result);
              }
            });
          }
        });
      }
    });
    // The CyclicReloader constructor only reads the stored timestamp. Nothing is scheduled until
    // this call.
    reloader.start();

    return true;
  }

  /**
   * Simple constructor
   *
   * @param dataRequestor the dataRequestor for sending requests
   */
  public ConfigManager(DataRequestor dataRequestor)
  {
    this.dataRequestor = dataRequestor;
  }
}
