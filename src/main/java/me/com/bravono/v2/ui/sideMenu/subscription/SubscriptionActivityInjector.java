/*
 * Declares the single hook through which the activity component injects a SubscriptionActivity's
 * fields.
 */
package me.com.bravono.v2.ui.sideMenu.subscription;

public interface SubscriptionActivityInjector {
  void injectSubscriptionActivity(SubscriptionActivity subscriptionActivity);
}
