/*
 * Binds a relative-layout header that holds back and close image buttons and a text view, and
 * throws at once if any of the three is absent.
 */
package checkout.dialog.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentero.mobile.connect.checkout.dialog.view.CheckoutTextView;

import me.com.bravono.R;

public final class ButtonTextBinding implements ViewBinding {

  @NonNull private final RelativeLayout rootView;

  @NonNull public final ImageButton backButton;

  @NonNull public final ImageButton closeButton;

  /**
   * Filled from the view with id paymentMethodTitleText rather than an id named after this field.
   */
  @NonNull public final CheckoutTextView messageText;

  private ButtonTextBinding(
      @NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton,
      @NonNull ImageButton closeButton,
      @NonNull CheckoutTextView messageText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonTextBinding bind(@NonNull View view) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first missing child; for
    // example, with the back button present and the close button absent, the error names the
    // closeButton id.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(view, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(view, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.paymentMethodTitleText;
      CheckoutTextView messageText = ViewBindings.findChildViewById(view, id);
      if (messageText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child is found, so a missing child is
      // reported before a wrong root type.
      return new ButtonTextBinding((RelativeLayout) view, backButton, closeButton, messageText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
