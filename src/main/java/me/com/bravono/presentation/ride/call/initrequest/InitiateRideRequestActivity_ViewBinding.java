/*
 * Connects an InitiateRideRequestActivity to its views. The constructor finds the toolbar, search
 * bar, one-tap bubble, ETA pin parts and done button by resource id and stores each in the
 * activity's field, and unbind later clears those fields. Each lookup requires the view to exist
 * and, where a type is given, to have that type.
 */
package me.com.bravono.presentation.ride.call.initrequest;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;
import me.com.bravono.presentation.shared.widgets.SearchAddressLayout;

public class InitiateRideRequestActivity_ViewBinding implements Unbinder {
  private InitiateRideRequestActivity target;

  public InitiateRideRequestActivity_ViewBinding(InitiateRideRequestActivity target) {
    // Without an explicit root, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public InitiateRideRequestActivity_ViewBinding(InitiateRideRequestActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchContainer = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearchContainer'", SearchAddressLayout.class);
    target.mOneTapBubble = Utils.findRequiredViewAsType(source, R.id.one_tap, "field 'mOneTapBubble'", ImageView.class);
    // The ETA pin is looked up as a plain View, so its layout type isn't checked.
    target.mEtaPin = Utils.findRequiredView(source, R.id.ll_eta_pin, "field 'mEtaPin'");
    target.mEtaPinText = Utils.findRequiredViewAsType(source, R.id.tv_eta_pin, "field 'mEtaPinText'", TextView.class);
    target.mEtaPinMinLabelText = Utils.findRequiredViewAsType(source, R.id.tv_eta_pin_min_label, "field 'mEtaPinMinLabelText'", TextView.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
  }

  @Override
  public void unbind() {
    InitiateRideRequestActivity target = this.target;
    // A second unbind, or an unbind after clearing, fails fast instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSearchContainer = null;
    target.mOneTapBubble = null;
    target.mEtaPin = null;
    target.mEtaPinText = null;
    target.mEtaPinMinLabelText = null;
    target.btnDone = null;
  }
}
