/*
 * Fragment that shows the payment methods passed in its arguments and reports the chosen one back.
 * onViewCreated copies the "paymentMethods" parcelable array into a typed field. onInitialize
 * either reports a payment error when that field is null or attaches the presenter to this view. A
 * selection is delivered as a bundle under "paymentMethod", with the fragment's class name as the
 * result key.
 */
package app.checkout.payment;

import app.mvp.MvpFragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.zentero.mobile.connect.checkout.meta.PaymentMethod;
import com.zentero.mobile.connect.exception.PaymentError;

import java.util.Arrays;
import java.util.Optional;

public class PaymentMethodsFragment
    extends MvpFragment<PaymentMethodsPresenter> implements PaymentMethodsView {

  private PaymentMethod[] paymentMethods;

  public static String getFragmentTag() {
    return PaymentMethodsFragment.class.getName();
  }

  private static IllegalStateException createMissingMethodsException() {
    return new IllegalStateException("Missing payment methods.");
  }

  /**
   * Turns a null field into an IllegalStateException, so getPaymentMethods never returns null.
   */
  private PaymentMethod[] requirePaymentMethods() {
    return Optional.ofNullable(paymentMethods).orElseThrow(PaymentMethodsFragment::createMissingMethodsException);
  }

  @Override
  protected void onInitialize() {
    // Returning early keeps the presenter from ever being attached to a view without payment
    // methods.
    if (paymentMethods == null) {
      onFailure(PaymentError.paymentError("Missing payment methods."));
      return;
    }

    getPresenter().attachView(this);
  }

  @Override
  public void retry() {
    performRetry();
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final Parcelable[] parcelables = requireArguments().getParcelableArray("paymentMethods");
    // Arrays.copyOf with PaymentMethod[].class converts the Parcelable[] into a typed array; an
    // element that is not a PaymentMethod would raise ArrayStoreException. A missing argument
    // leaves the field null.
    paymentMethods =
        parcelables == null
            ? null
            : Arrays.copyOf(parcelables, parcelables.length, PaymentMethod[].class);
  }

  @Override
  public PaymentMethod[] getPaymentMethods() {
    return requirePaymentMethods();
  }

  @Override
  public void selectPaymentMethod(final PaymentMethod paymentMethod) {
    final var bundle = new Bundle();
    bundle.putParcelable("paymentMethod", paymentMethod);
    // The key is the same string getFragmentTag returns, so a listener registered under that tag
    // receives the bundle.
    deliverResult(getFragmentTag(), bundle);
  }
}
