/*
 * Fills the fragment's toolbar and two description fields by finding them by id in the inflated
 * view, and clears all three in unbind. A missing or mistyped view makes the constructor fail at
 * once. unbind nulls the stored target first, so it works once per binding and a second call
 * throws.
 */
package me.com.bravono.orderdelivery.presentation.comingSoon;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class ComingSoonOrdersFragment_ViewBinding implements Unbinder {
  private ComingSoonOrdersFragment target;

  public ComingSoonOrdersFragment_ViewBinding(ComingSoonOrdersFragment target, View source) {
    this.target = target;

    target.txtDescriptionOne = Utils.findRequiredViewAsType(source, R.id.txt_description_one, "field 'txtDescriptionOne'", TextView.class);
    target.txtDescriptionTwo = Utils.findRequiredViewAsType(source, R.id.txt_description_two, "field 'txtDescriptionTwo'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ComingSoonOrdersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDescriptionOne = null;
    target.txtDescriptionTwo = null;
    target.toolbar = null;
  }
}
