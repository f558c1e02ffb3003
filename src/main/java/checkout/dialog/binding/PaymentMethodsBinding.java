package checkout.dialog.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

/**
 * Binds the payment method list: the header, the amount and the saved, card brand and other method lists with their labels.
 */
public final class PaymentMethodsBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final HeaderBinding header;

  @NonNull public final LinearLayout amountLayout;

  @NonNull public final TextView amountText;

  @NonNull public final TextView savedPaymentMethodsLabel;

  @NonNull public final RecyclerView savedPaymentMethodsList;

  @NonNull public final TextView cardBrandsLabel;

  @NonNull public final RecyclerView cardBrandsList;

  @NonNull public final TextView paymentMethodsLabel;

  @NonNull public final RecyclerView paymentMethodsList;

  private PaymentMethodsBinding(
      @NonNull LinearLayout rootView,
      @NonNull HeaderBinding header,
      @NonNull LinearLayout amountLayout,
      @NonNull TextView amountText,
      @NonNull TextView savedPaymentMethodsLabel,
      @NonNull RecyclerView savedPaymentMethodsList,
      @NonNull TextView cardBrandsLabel,
      @NonNull RecyclerView cardBrandsList,
      @NonNull TextView paymentMethodsLabel,
      @NonNull RecyclerView paymentMethodsList) {
    this.rootView = rootView;
    this.header = header;
    this.amountLayout = amountLayout;
    this.amountText = amountText;
    this.savedPaymentMethodsLabel = savedPaymentMethodsLabel;
    this.savedPaymentMethodsList = savedPaymentMethodsList;
    this.cardBrandsLabel = cardBrandsLabel;
    this.cardBrandsList = cardBrandsList;
    this.paymentMethodsLabel = paymentMethodsLabel;
    this.paymentMethodsList = paymentMethodsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.checkout_payment_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      HeaderBinding header = HeaderBinding.bind(headerView);

      id = R.id.amountLayout;
      LinearLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.savedPaymentMethodsLabel;
      TextView savedPaymentMethodsLabel = ViewBindings.findChildViewById(rootView, id);
      if (savedPaymentMethodsLabel == null) {
        break missingId;
      }

      id = R.id.savedPaymentMethodsList;
      RecyclerView savedPaymentMethodsList = ViewBindings.findChildViewById(rootView, id);
      if (savedPaymentMethodsList == null) {
        break missingId;
      }

      id = R.id.cardBrandsLabel;
      TextView cardBrandsLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardBrandsLabel == null) {
        break missingId;
      }

      id = R.id.cardBrandsList;
      RecyclerView cardBrandsList = ViewBindings.findChildViewById(rootView, id);
      if (cardBrandsList == null) {
        break missingId;
      }

      id = R.id.paymentMethodsLabel;
      TextView paymentMethodsLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsLabel == null) {
        break missingId;
      }

      id = R.id.paymentMethodsList;
      RecyclerView paymentMethodsList = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsList == null) {
        break missingId;
      }

      return new PaymentMethodsBinding((LinearLayout) rootView, header, amountLayout, amountText, savedPaymentMethodsLabel, savedPaymentMethodsList, cardBrandsLabel, cardBrandsList, paymentMethodsLabel, paymentMethodsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
