/*
 * ButterKnife binding for MyWalletFragment: the constructor looks up the required toolbar in the
 * inflated view and assigns it to the fragment, and unbind clears that field again.
 */
package me.com.bravono.presentation.account.wallet;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class MyWalletFragment_ViewBinding implements Unbinder {
  private MyWalletFragment target;

  public MyWalletFragment_ViewBinding(MyWalletFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type, naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MyWalletFragment target = this.target;
    // A second unbind fails because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
