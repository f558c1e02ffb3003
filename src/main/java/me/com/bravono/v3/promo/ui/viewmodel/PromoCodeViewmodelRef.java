package me.com.bravono.v3.promo.ui.viewmodel;

// Keeps the view model type and its class name for the lazy class key.
public final class PromoCodeViewmodelRef {
  static PromoCodeViewmodel instance;

  /**
   * Must stay equal to PromoCodeViewmodel's fully qualified name if that class is moved or
   * renamed.
   */
  public static String className = "me.com.bravono.v3.promo.ui.viewmodel.PromoCodeViewmodel";
}
