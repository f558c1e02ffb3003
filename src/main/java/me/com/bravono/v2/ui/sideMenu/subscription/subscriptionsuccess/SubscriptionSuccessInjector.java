/*
 * Injection entry point that SubscriptionSuccessBaseActivity casts its component to.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.subscriptionsuccess;

public interface SubscriptionSuccessInjector {
  void injectSubscriptionSuccessActivity(SubscriptionSuccessActivity activity);
}
