/*
 * Keeps a package-visible static slot for a SubscriptionViewModel alongside its fully qualified
 * class name.
 */
package me.com.bravono.v2.ui.sideMenu.subscription;

public final class SubscriptionViewModelCache {
  static SubscriptionViewModel instance;

  public static String className = "me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionViewModel";
}
