/*
 * Holds a package-visible static slot for a SubscriptionViewModel and its fully qualified class
 * name.
 */
package me.com.bravono.v2.ui.sideMenu.subscription;

public final class SubscriptionViewModelHolder {
  static SubscriptionViewModel instance;

  public static String className = "me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionViewModel";
}
