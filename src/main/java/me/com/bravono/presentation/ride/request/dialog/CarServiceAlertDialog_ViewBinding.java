/*
 * Connects the three view fields of the service alert dialog to the views with matching ids in the
 * inflated layout, and clears them again on unbind.
 */
package me.com.bravono.presentation.ride.request.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class CarServiceAlertDialog_ViewBinding implements Unbinder {
  private CarServiceAlertDialog target;

  public CarServiceAlertDialog_ViewBinding(CarServiceAlertDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source; the quoted field name is used in that
    // error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessageView'", TextView.class);
    target.mConfirmButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mConfirmButton'", Button.class);
  }

  @Override
  public void unbind() {
    CarServiceAlertDialog target = this.target;
    // A second unbind throws; target is cleared before the fields so the binding keeps no
    // reference to the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mMessageView = null;
    target.mConfirmButton = null;
  }
}
