/*
 * Injection entry point that ManageSubscriptionDetailBaseActivity casts its component to.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.cancelsubscription;

public interface ManageSubscriptionDetailInjector {
  void injectManageSubscriptionDetailActivity(ManageSubscriptionDetailActivity activity);
}
