/*
 * Binds ForgotPasswordActivity's email field and send button from a root view, which defaults to
 * the window's decor view, and undoes that binding in unbind.
 */
package me.com.bravono.presentation.account.forgotpassword;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View sendButton;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or if the view is not an EditText.
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btSend, "method 'onButtonSendClick'");
    sendButton = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous one clears, so
    // a fast double tap calls onButtonSendClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonSendClick();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailView = null;

    sendButton.setOnClickListener(null);
    sendButton = null;
  }
}
