/*
 * Presenter contract for the payment methods view, adding nothing to MvpPresenter.
 */
package app.checkout.payment;

import app.mvp.MvpPresenter;

public interface PaymentMethodsPresenter extends MvpPresenter<PaymentMethodsView> {}
