/*
 * Binds a LoginActivity's fields to views in its layout and sends clicks on three views to its
 * forgotPasswordClick, createAccountClick and signInClick methods, following ButterKnife's
 * Unbinder contract. The constructor looks up each view by id and throws if one is missing or has
 * the wrong type, then installs DebouncingOnClickListener handlers. The three clickable views are
 * kept in fields so unbind can detach their listeners later. unbind clears the activity's fields
 * and the listeners and may run only once.
 */
package me.com.bravono.presentation.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.textfield.TextInputLayout;

import me.com.bravono.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View forgotPasswordView;

  private View createAccountView;

  private View signInView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEmailOrPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.login, "field 'mEmailOrPhoneNumberView'", EditText.class);
    // One view serves as both the mTvForgetPassword field and the click target, so it is found
    // once and then cast; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'mTvForgetPassword' and method 'forgotPasswordClick'");
    target.mTvForgetPassword = Utils.castView(view, R.id.forgot_password, "field 'mTvForgetPassword'", TextView.class);
    forgotPasswordView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls forgotPasswordClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgotPasswordClick();
      }
    });
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.fb_login_button, "field 'mLoginButton'", LoginButton.class);
    target.mPasswordText = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordText'", EditText.class);
    target.txtInputEmail = Utils.findRequiredViewAsType(source, R.id.tv_input_email, "field 'txtInputEmail'", TextInputLayout.class);
    target.txtInputPhone = Utils.findRequiredViewAsType(source, R.id.tv_input_phone, "field 'txtInputPhone'", TextInputLayout.class);
    target.mTvLoginWithNumber = Utils.findRequiredViewAsType(source, R.id.tv_login_with_number, "field 'mTvLoginWithNumber'", TextView.class);
    target.mTvDDI = Utils.findRequiredViewAsType(source, R.id.tv_ddi, "field 'mTvDDI'", TextView.class);
    target.mTvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'mTvCountryCode'", TextView.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number_input, "field 'mPhoneNumber'", EditText.class);
    target.mDDISeparator = Utils.findRequiredView(source, R.id.ddi_separator, "field 'mDDISeparator'");
    target.ivEmailIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'ivEmailIcon'", ImageView.class);
    target.ivLoginWithEmail = Utils.findRequiredViewAsType(source, R.id.iv_login_with_email, "field 'ivLoginWithEmail'", ImageView.class);
    target.mTvContactUs = Utils.findRequiredViewAsType(source, R.id.tv_contact_us, "field 'mTvContactUs'", TextView.class);
    // No field holds this view, so the description names only the method; it is still kept in
    // createAccountView so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.container_create_account, "method 'createAccountClick'");
    createAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createAccountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btSend, "method 'signInClick'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signInClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the check above fails on any later call.
    this.target = null;

    target.mEmailOrPhoneNumberView = null;
    target.mTvForgetPassword = null;
    target.mLoginButton = null;
    target.mPasswordText = null;
    target.txtInputEmail = null;
    target.txtInputPhone = null;
    target.mTvLoginWithNumber = null;
    target.mTvDDI = null;
    target.mTvCountryCode = null;
    target.mPhoneNumber = null;
    target.mDDISeparator = null;
    target.ivEmailIcon = null;
    target.ivLoginWithEmail = null;
    target.mTvContactUs = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, so these
    // views no longer keep it reachable.
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    createAccountView.setOnClickListener(null);
    createAccountView = null;
    signInView.setOnClickListener(null);
    signInView = null;
  }
}
