/*
 * Binds a relative layout that holds a progress bar, an image and a text view, with the root also
 * exposed as the container field.
 */
package checkout.dialog.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentero.mobile.connect.checkout.dialog.view.CheckoutTextView;

import me.com.bravono.R;

public final class ProgressTextBinding implements ViewBinding {

  @NonNull private final RelativeLayout rootView;

  /**
   * The same object as rootView, taken from the cast before any lookup.
   */
  @NonNull public final RelativeLayout container;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final ImageView imageView;

  /**
   * Filled from the view with id button, which must be this text view class or a subclass, or the
   * typed assignment fails with ClassCastException.
   */
  @NonNull public final CheckoutTextView textView;

  private ProgressTextBinding(
      @NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container,
      @NonNull ProgressBar progressBar,
      @NonNull ImageView imageView,
      @NonNull CheckoutTextView textView) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressTextBinding bind(@NonNull View view) {
    // This cast runs first, so a root of another type fails with ClassCastException before any
    // child is checked.
    RelativeLayout container = (RelativeLayout) view;

    int id;
    missingId: {
      // Lookups run progress bar, then image, then text; for example, with the image missing, the
      // error names the imageView id.
      id = R.id.front;
      ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(view, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.button;
      CheckoutTextView textView = ViewBindings.findChildViewById(view, id);
      if (textView == null) {
        break missingId;
      }

      return new ProgressTextBinding((RelativeLayout) view, container, progressBar, imageView, textView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
