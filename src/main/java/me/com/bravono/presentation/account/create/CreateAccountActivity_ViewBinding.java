/*
 * Connects CreateAccountActivity's nine view fields to the views with matching ids under a root
 * view, and clears them again on unbind. ButterKnife.bind in the activity finds this class by its
 * name.
 */
package me.com.bravono.presentation.account.create;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class CreateAccountActivity_ViewBinding implements Unbinder {
  private CreateAccountActivity target;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole activity layout.
   */
  public CreateAccountActivity_ViewBinding(CreateAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType fails when an id is missing or its view has the wrong type, so a layout
   * that lacks any of these ids breaks binding at startup.
   */
  public CreateAccountActivity_ViewBinding(CreateAccountActivity target, View source) {
    this.target = target;

    target.mTvDDI = Utils.findRequiredViewAsType(source, R.id.ddi, "field 'mTvDDI'", TextView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.user, "field 'mNameText'", EditText.class);
    target.mEmailText = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailText'", EditText.class);
    target.mTermsOfUse = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'mTermsOfUse'", TextView.class);
    target.mPasswordText = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordText'", EditText.class);
    target.mPasswordImage = Utils.findRequiredViewAsType(source, R.id.ic_password, "field 'mPasswordImage'", ImageView.class);
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneText'", EditText.class);
    target.mCompleteButton = Utils.findRequiredViewAsType(source, R.id.btComplete, "field 'mCompleteButton'", Button.class);
    target.mFacebookConnectView = Utils.findRequiredViewAsType(source, R.id.fb_sign_up, "field 'mFacebookConnectView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second call to unbind throws instead of
    // running again.
    CreateAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to its views.
    target.mTvDDI = null;
    target.mNameText = null;
    target.mEmailText = null;
    target.mTermsOfUse = null;
    target.mPasswordText = null;
    target.mPasswordImage = null;
    target.mPhoneText = null;
    target.mCompleteButton = null;
    target.mFacebookConnectView = null;
  }
}
