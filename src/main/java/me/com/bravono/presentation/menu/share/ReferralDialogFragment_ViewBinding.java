/*
 * Binds the share button, dismiss button and image of ReferralDialogFragment from its inflated
 * root, throwing if any id is missing or has the wrong type. It sets no click listeners, because
 * the fragment wires its own in onCreateView. unbind clears the three fields and throws if called
 * a second time.
 */
package me.com.bravono.presentation.menu.share;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class ReferralDialogFragment_ViewBinding implements Unbinder {
  private ReferralDialogFragment target;

  /**
   * source is the fragment's inflated root view, passed in by ButterKnife.bind(this, rootView).
   */
  public ReferralDialogFragment_ViewBinding(ReferralDialogFragment target, View source) {
    this.target = target;

    target.mReferButton = Utils.findRequiredViewAsType(source, R.id.referral_share_button, "field 'mReferButton'", Button.class);
    target.dismissButton = Utils.findRequiredViewAsType(source, R.id.referral_dismiss_button, "field 'dismissButton'", Button.class);
    target.referralImage = Utils.findRequiredViewAsType(source, R.id.referral_image, "field 'referralImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReferralDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReferButton = null;
    target.dismissButton = null;
    target.referralImage = null;
  }
}
