/*
 * Wraps a frame layout that holds a pay button, and checks on bind that the button exists below
 * the root, so callers can use both fields without null checks.
 */
package checkout.dialog.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentero.mobile.connect.checkout.dialog.view.CheckoutButton;

import me.com.bravono.R;

public final class ButtonFrameBinding implements ViewBinding {

  @NonNull private final FrameLayout rootView;

  @NonNull public final FrameLayout frame;

  @NonNull public final CheckoutButton payButton;

  private ButtonFrameBinding(
      @NonNull FrameLayout rootView,
      @NonNull FrameLayout frame,
      @NonNull CheckoutButton payButton) {
    this.rootView = rootView;
    this.frame = frame;
    this.payButton = payButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFrameBinding bind(@NonNull View view) {
    int id;
    // This cast runs before any lookup, so a root that is not a FrameLayout fails with
    // ClassCastException instead of the missing-view error; frame and the root field end up as the
    // same object.
    FrameLayout frame = (FrameLayout) view;

    missingId: {
      id = R.id.payButton;
      CheckoutButton payButton = ViewBindings.findChildViewById(view, id);
      if (payButton == null) {
        break missingId;
      }

      return new ButtonFrameBinding((FrameLayout) view, frame, payButton);
    }
    // Reached only by a break, with id still holding the lookup that failed, which here can only
    // be the pay button id.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
