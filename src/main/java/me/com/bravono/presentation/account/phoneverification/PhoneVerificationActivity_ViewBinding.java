/*
 * Binds PhoneVerificationActivity's views by id from a root view, which defaults to the window's
 * decor view, and wires the change-number view to changeNumber. Every lookup is required, so a
 * layout missing any of these ids, or holding a view of the wrong type, makes the constructor
 * throw. unbind nulls every bound field and removes the one click listener; it can run only once.
 */
package me.com.bravono.presentation.account.phoneverification;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class PhoneVerificationActivity_ViewBinding implements Unbinder {
  private PhoneVerificationActivity target;

  /**
   * Kept only so that unbind can detach its click listener; the other views have no listener set
   * here.
   */
  private View changeNumberView;

  public PhoneVerificationActivity_ViewBinding(PhoneVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneVerificationActivity_ViewBinding(final PhoneVerificationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup names the field in its description, so a failure message says which binding was
    // missing.
    target.mLayEditPhone = Utils.findRequiredViewAsType(source, R.id.lay_edit_phone, "field 'mLayEditPhone'", LinearLayout.class);
    target.mLayVerifyCode = Utils.findRequiredViewAsType(source, R.id.lay_verify_code, "field 'mLayVerifyCode'", LinearLayout.class);
    target.mTvDDI = Utils.findRequiredViewAsType(source, R.id.ddi, "field 'mTvDDI'", TextView.class);
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneText'", EditText.class);
    target.mTvCodeReceivingNumber = Utils.findRequiredViewAsType(source, R.id.tv_code_receiving_number, "field 'mTvCodeReceivingNumber'", TextView.class);
    target.mEdtVerificationCode = Utils.findRequiredViewAsType(source, R.id.edt_verification_code, "field 'mEdtVerificationCode'", EditText.class);
    target.mBtnStartVerification = Utils.findRequiredViewAsType(source, R.id.btn_start_verification, "field 'mBtnStartVerification'", Button.class);
    target.mBtnVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_verify_code, "field 'mBtnVerifyCode'", Button.class);
    target.mBtnResendCode = Utils.findRequiredViewAsType(source, R.id.btn_resend_code, "field 'mBtnResendCode'", TextView.class);
    target.mBtnSkipVerification = Utils.findRequiredViewAsType(source, R.id.btn_skip_verification, "field 'mBtnSkipVerification'", TextView.class);
    target.tvResendCounter = Utils.findRequiredViewAsType(source, R.id.tv_resend_counter, "field 'tvResendCounter'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // This view serves both as a field and as a click target, so it is fetched once as a plain
    // View and then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_change_number, "field 'tvChangeNumber' and method 'changeNumber'");
    target.tvChangeNumber = Utils.castView(view, R.id.tv_change_number, "field 'tvChangeNumber'", TextView.class);
    changeNumberView = view;
    // Debouncing ignores a repeat click before the previous one clears, so a double tap calls
    // changeNumber, and so onBackPressed, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNumber();
      }
    });
    // Bound after the click wiring; order does not matter, since every lookup uses the same source
    // view.
    target.llResendOrSkip = Utils.findRequiredViewAsType(source, R.id.ll_resend_or_skip, "field 'llResendOrSkip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PhoneVerificationActivity target = this.target;
    // Target is nulled on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayEditPhone = null;
    target.mLayVerifyCode = null;
    target.mTvDDI = null;
    target.mPhoneText = null;
    target.mTvCodeReceivingNumber = null;
    target.mEdtVerificationCode = null;
    target.mBtnStartVerification = null;
    target.mBtnVerifyCode = null;
    target.mBtnResendCode = null;
    target.mBtnSkipVerification = null;
    target.tvResendCounter = null;
    target.tvNumber = null;
    target.tvChangeNumber = null;
    target.llResendOrSkip = null;

    // Removes the listener so the view no longer holds the anonymous class that refers to the
    // activity.
    changeNumberView.setOnClickListener(null);
    changeNumberView = null;
  }
}
