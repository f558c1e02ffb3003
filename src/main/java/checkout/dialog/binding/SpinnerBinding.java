/*
 * Binds a linear-layout row with a label text view and a spinner, and requires both.
 */
package checkout.dialog.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

public final class SpinnerBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView labelText;

  @NonNull public final AppCompatSpinner spinner;

  private SpinnerBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView labelText,
      @NonNull AppCompatSpinner spinner) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The spinner is looked up before the label, so if both are absent the error names the
      // spinner id.
      id = R.id.spinner;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(view, id);
      if (spinner == null) {
        break missingId;
      }

      // The label may be any TextView or subclass, while the spinner lookup above needs the
      // AppCompat spinner or a subclass.
      id = R.id.spinnerText;
      TextView labelText = ViewBindings.findChildViewById(view, id);
      if (labelText == null) {
        break missingId;
      }

      // The constructor takes the label before the spinner, the reverse of the lookup order; the
      // root cast to LinearLayout happens here, after both lookups.
      return new SpinnerBinding((LinearLayout) view, labelText, spinner);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
