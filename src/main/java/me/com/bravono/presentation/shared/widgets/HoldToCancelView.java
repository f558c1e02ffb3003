/*
 * Inflates the view_hold_to_cancel layout and turns a 1.5-second hold on its cancel button into an
 * OnCancelListener call. ACTION_DOWN, when enabled, restarts the hold animation and posts
 * notifyLongClick with a delay. ACTION_UP or ACTION_CANCEL cancels the animation and removes the
 * post, so lifting early never notifies. Plain taps only animate, and only while enabled.
 */
package me.com.bravono.presentation.shared.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.com.bravono.R;

/**
 * Lets the user cancel by holding the cancel button down.
 */
public class HoldToCancelView extends RelativeLayout {

  public interface OnCancelListener {
    void onCancelled();
  }

  private FloatingActionButton cancelButton;
  private OnCancelListener longClickListener;


  public HoldToCancelView(Context context) {
    this(context, null);
  }

  public HoldToCancelView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HoldToCancelView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {
    inflate(getContext(), R.layout.view_hold_to_cancel, this);
    final Animation clickAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cancel_click_animation);
    final Animation longClickAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.cancel_long_click_animation);
    final Handler handler = new Handler();
    final Runnable delayedLongClick = () -> this.notifyLongClick();

    cancelButton = findViewById(R.id.cancel_button);
    cancelButton.setOnClickListener(v -> onCancelClick(clickAnimation, v));
    cancelButton.setOnTouchListener((v, event) -> onCancelTouch(longClickAnimation, handler, delayedLongClick, v, event));
  }

  private boolean onCancelTouch(Animation longClickAnimation, Handler handler, Runnable delayedLongClick, View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      if (isEnabled()) {
        longClickAnimation.reset();
        cancelButton.startAnimation(longClickAnimation);
        // Released after 1.0 s, the post is removed before it runs; held past 1.5 s, the listener
        // is called while the finger is still down.
        handler.postDelayed(delayedLongClick, 1500);
      }
    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
      longClickAnimation.cancel();
      // Removing with a null token empties this view's private handler, which only ever holds the
      // hold callback.
      handler.removeCallbacksAndMessages(null);
    }
    // Not consuming the event keeps the button's own click handling, which drives onCancelClick.
    return false;
  }

  private void onCancelClick(Animation clickAnimation, View v) {
    if (isEnabled()) {
      cancelButton.startAnimation(clickAnimation);
    }
  }

  private void notifyLongClick() {
    if (longClickListener != null) {
      longClickListener.onCancelled();
    }
  }

  /**
   * One listener at a time; null silences notifyLongClick.
   */
  public void setLongClickListener(OnCancelListener longClickListener) {
    this.longClickListener = longClickListener;
  }
}
