package checkout.dialog.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.com.bravono.R;

/**
 * Binds the stored card payment form: the header and logo blocks, the card's number, holder and expiry, the month choice, the CVV and the pay block.
 */
public final class CardFormBinding2 implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final ButtonTextBinding closeButton;

  @NonNull public final ProgressTextBinding logoView;

  @NonNull public final TextView maskedNumberText;

  @NonNull public final LinearLayout cardHolderLayout;

  @NonNull public final TextView cardHolderText;

  @NonNull public final TextInputLayout expiryLayout;

  @NonNull public final TextInputEditText expiryText;

  @NonNull public final SpinnerBinding monthLayout;

  @NonNull public final TextInputLayout brandLayout;

  @NonNull public final TextInputEditText cvvInput;

  @NonNull public final ButtonFrameBinding payLayout;

  private CardFormBinding2(
      @NonNull LinearLayout rootView,
      @NonNull ButtonTextBinding closeButton,
      @NonNull ProgressTextBinding logoView,
      @NonNull TextView maskedNumberText,
      @NonNull LinearLayout cardHolderLayout,
      @NonNull TextView cardHolderText,
      @NonNull TextInputLayout expiryLayout,
      @NonNull TextInputEditText expiryText,
      @NonNull SpinnerBinding monthLayout,
      @NonNull TextInputLayout brandLayout,
      @NonNull TextInputEditText cvvInput,
      @NonNull ButtonFrameBinding payLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.logoView = logoView;
    this.maskedNumberText = maskedNumberText;
    this.cardHolderLayout = cardHolderLayout;
    this.cardHolderText = cardHolderText;
    this.expiryLayout = expiryLayout;
    this.expiryText = expiryText;
    this.monthLayout = monthLayout;
    this.brandLayout = brandLayout;
    this.cvvInput = cvvInput;
    this.payLayout = payLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFormBinding2 inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.checkout_card_form2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFormBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeBlock;
      View closeButtonView = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonView == null) {
        break missingId;
      }
      ButtonTextBinding closeButton = ButtonTextBinding.bind(closeButtonView);

      id = R.id.logoBlock;
      View logoViewView = ViewBindings.findChildViewById(rootView, id);
      if (logoViewView == null) {
        break missingId;
      }
      ProgressTextBinding logoView = ProgressTextBinding.bind(logoViewView);

      id = R.id.maskedNumberText;
      TextView maskedNumberText = ViewBindings.findChildViewById(rootView, id);
      if (maskedNumberText == null) {
        break missingId;
      }

      id = R.id.cardHolderLayout;
      LinearLayout cardHolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderLayout == null) {
        break missingId;
      }

      id = R.id.cardHolderText;
      TextView cardHolderText = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderText == null) {
        break missingId;
      }

      id = R.id.expiryLayout;
      TextInputLayout expiryLayout = ViewBindings.findChildViewById(rootView, id);
      if (expiryLayout == null) {
        break missingId;
      }

      id = R.id.expiryText;
      TextInputEditText expiryText = ViewBindings.findChildViewById(rootView, id);
      if (expiryText == null) {
        break missingId;
      }

      id = R.id.monthBlock;
      View monthLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (monthLayoutView == null) {
        break missingId;
      }
      SpinnerBinding monthLayout = SpinnerBinding.bind(monthLayoutView);

      id = R.id.brandLayout;
      TextInputLayout brandLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandLayout == null) {
        break missingId;
      }

      id = R.id.cvvInput;
      TextInputEditText cvvInput = ViewBindings.findChildViewById(rootView, id);
      if (cvvInput == null) {
        break missingId;
      }

      id = R.id.payBlock;
      View payLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (payLayoutView == null) {
        break missingId;
      }
      ButtonFrameBinding payLayout = ButtonFrameBinding.bind(payLayoutView);

      return new CardFormBinding2((LinearLayout) rootView, closeButton, logoView, maskedNumberText, cardHolderLayout, cardHolderText, expiryLayout, expiryText, monthLayout, brandLayout, cvvInput, payLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
