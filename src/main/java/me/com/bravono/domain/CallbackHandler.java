/*
 * Android Handler base that turns MSG_RESULT messages into onResult(obj) and MSG_ERROR messages
 * into onError(arg1, obj), dropping every message while cancelled.
 */
package me.com.bravono.domain;

import android.os.Handler;
import android.os.Message;

public abstract class CallbackHandler<T> extends Handler {
  public static final int MSG_SUCCESS = 1;
  public static final int MSG_FAILURE = 2;
  public static final int MSG_RESULT = 99;
  public static final int MSG_ERROR = 100;

  protected boolean cancelled = false;

  public abstract void onResult(T value);

  public abstract void onError(int status, Object payload);

  public void resume() {
    this.cancelled = false;
  }

  /**
   * removeCallbacksAndMessages with a null token clears every pending item; resume only reopens
   * the handler and does not bring those messages back.
   */
  public void cancel() {
    this.cancelled = true;
    this.removeCallbacksAndMessages(null);
  }

  @Override
  public void handleMessage(Message msg) {
    if (this.cancelled) return;

    switch (msg.what) {
      case MSG_RESULT:
        this.onResult((T) msg.obj);
        break;
      case MSG_ERROR:
        this.onError(msg.arg1, msg.obj);
        break;
    }
    super.handleMessage(msg);
  }
}
