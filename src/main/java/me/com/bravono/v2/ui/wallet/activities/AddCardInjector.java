/*
 * One injection method per add-card activity type; AddCardBaseActivity picks between them.
 */
package me.com.bravono.v2.ui.wallet.activities;

public interface AddCardInjector {
  void injectAddCardActivity(AddCardActivity activity);

  void injectAddCardRevampedActivity(AddCardRevampedActivity activity);
}
