/*
 * Fills the activity's two description fields by finding them by id in a view tree, by default the
 * window's decor view, and clears them in unbind. A missing or mistyped view makes the constructor
 * fail at once. unbind nulls the stored target first, so a second call throws instead of clearing
 * twice.
 */
package me.com.bravono.orderdelivery.presentation.comingSoon;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class ComingSoonOrdersActivity_ViewBinding implements Unbinder {
  private ComingSoonOrdersActivity target;

  public ComingSoonOrdersActivity_ViewBinding(ComingSoonOrdersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComingSoonOrdersActivity_ViewBinding(ComingSoonOrdersActivity target, View source) {
    this.target = target;

    target.txtDescriptionOne = Utils.findRequiredViewAsType(source, R.id.txt_description_one, "field 'txtDescriptionOne'", TextView.class);
    target.txtDescriptionTwo = Utils.findRequiredViewAsType(source, R.id.txt_description_two, "field 'txtDescriptionTwo'", TextView.class);
  }

  @Override
  public void unbind() {
    ComingSoonOrdersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDescriptionOne = null;
    target.txtDescriptionTwo = null;
  }
}
