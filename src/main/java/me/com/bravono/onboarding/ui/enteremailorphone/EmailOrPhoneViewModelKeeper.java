/*
 * Stores a package-visible static EmailOrPhoneViewModel slot together with the view model's fully
 * qualified class name.
 */
package me.com.bravono.onboarding.ui.enteremailorphone;

public final class EmailOrPhoneViewModelKeeper {
  static EmailOrPhoneViewModel viewModelInstance;

  public static String viewModelClassName = "me.com.bravono.onboarding.ui.enteremailorphone.EmailOrPhoneViewModel";
}
