/*
 * Binds PreSignUpActivity's four input fields by id from a root view. Each lookup fails if its
 * view is missing or has the wrong type. unbind nulls the fields again and may run only once.
 */
package me.com.bravono.presentation.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class PreSignUpActivity_ViewBinding implements Unbinder
{
	private PreSignUpActivity target;

	public PreSignUpActivity_ViewBinding(PreSignUpActivity target)
	{
		// The single-argument form searches the whole window through its decor view.
		this(target, target.getWindow()
				.getDecorView());
	}

	public PreSignUpActivity_ViewBinding(PreSignUpActivity target, View source)
	{
		this.target = target;

		target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
		target.mConfirmPasswordView = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'mConfirmPasswordView'", EditText.class);
		target.mPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneNumberView'", EditText.class);
		target.mPhoneDdiView = Utils.findRequiredViewAsType(source, R.id.input_ddi, "field 'mPhoneDdiView'", TextView.class);
	}

	@Override
	public void unbind()
	{
		PreSignUpActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared first, so a second unbind hits the IllegalStateException above.
		this.target = null;

		target.mPasswordView = null;
		target.mConfirmPasswordView = null;
		target.mPhoneNumberView = null;
		target.mPhoneDdiView = null;
	}
}
