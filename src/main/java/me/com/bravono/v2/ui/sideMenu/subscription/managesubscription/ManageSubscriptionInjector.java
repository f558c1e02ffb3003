/*
 * Injection entry point that ManageSubscriptionBaseActivity casts its component to.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.managesubscription;

public interface ManageSubscriptionInjector {
  void injectManageSubscriptionActivity(ManageSubscriptionActivity activity);
}
