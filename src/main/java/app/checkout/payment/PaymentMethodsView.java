/*
 * View contract a presenter uses to read checkout info and payment methods, report the chosen
 * method and request a retry.
 */
package app.checkout.payment;

import app.mvp.MvpView;

import com.zentero.mobile.connect.checkout.meta.PaymentMethod;
import com.zentero.mobile.connect.payment.CheckoutInfo;

public interface PaymentMethodsView extends MvpView {

  CheckoutInfo getCheckoutInfo();

  PaymentMethod[] getPaymentMethods();

  void selectPaymentMethod(PaymentMethod paymentMethod);

  void retry();
}
