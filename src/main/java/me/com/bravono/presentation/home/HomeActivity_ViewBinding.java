/*
 * Binds HomeActivity's search layout, one-tap bubble, ETA pin views and done button by resource
 * id, and routes bubble taps to oneTapBubbleClick through a debouncing listener. The
 * single-argument constructor uses the window's decor view as the root, so the activity's content
 * must already be set when it runs. unbind nulls every bound field and detaches the bubble's
 * listener; calling it twice throws.
 */
package me.com.bravono.presentation.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;
import me.com.bravono.presentation.shared.widgets.SearchAddressLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Kept apart from the target's field so unbind can still reach the bubble to remove its
   * listener.
   */
  private View oneTapView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchContainer = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearchContainer'", SearchAddressLayout.class);
    // Found as a plain View first, so the same instance is both cast into the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.one_tap, "field 'mOneTapBubble' and method 'oneTapBubbleClick'");
    target.mOneTapBubble = Utils.castView(view, R.id.one_tap, "field 'mOneTapBubble'", ImageView.class);
    oneTapView = view;
    // Debouncing drops rapid repeat taps, so one burst of taps triggers oneTapBubbleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oneTapBubbleClick();
      }
    });
    target.mEtaPin = Utils.findRequiredView(source, R.id.ll_eta_pin, "field 'mEtaPin'");
    target.mEtaPinText = Utils.findRequiredViewAsType(source, R.id.tv_eta_pin, "field 'mEtaPinText'", TextView.class);
    target.mEtaPinMinLabelText = Utils.findRequiredViewAsType(source, R.id.tv_eta_pin_min_label, "field 'mEtaPinMinLabelText'", TextView.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchContainer = null;
    target.mOneTapBubble = null;
    target.mEtaPin = null;
    target.mEtaPinText = null;
    target.mEtaPinMinLabelText = null;
    target.btnDone = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // anonymous listener.
    oneTapView.setOnClickListener(null);
    oneTapView = null;
  }
}
