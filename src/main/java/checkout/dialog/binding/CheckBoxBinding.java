/*
 * Binds a linear-layout row that pairs a check box (id checkbox) with a text view (id text) and
 * requires both.
 */
package checkout.dialog.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentero.mobile.connect.checkout.dialog.view.CheckoutTextView;

import me.com.bravono.R;

public final class CheckBoxBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  /**
   * The view under id checkbox must be this AppCompat class or a subclass, or the assignment from
   * the generic lookup fails with ClassCastException.
   */
  @NonNull public final AppCompatCheckBox checkBox;

  @NonNull public final CheckoutTextView textView;

  private CheckBoxBinding(
      @NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkBox,
      @NonNull CheckoutTextView textView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBoxBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The check box is looked up first, so if both children are absent the error names the
      // checkbox id.
      id = R.id.checkbox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(view, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.text;
      CheckoutTextView textView = ViewBindings.findChildViewById(view, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed; a root of another type
      // fails here with ClassCastException.
      return new CheckBoxBinding((LinearLayout) view, checkBox, textView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
