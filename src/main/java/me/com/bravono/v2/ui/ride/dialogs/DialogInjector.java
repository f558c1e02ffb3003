/*
 * Component contract that fills the injected fields of a PaymentMethodDialog.
 */
package me.com.bravono.v2.ui.ride.dialogs;

public interface DialogInjector {
  void inject(PaymentMethodDialog dialog);
}
