package me.com.bravono.tenants.limousine.ui;

/**
 * Static fields hold one value for the whole process, not one per activity.
 */
public final class LimousineViewModelRegistry {
  static LimousineViewModel viewModel;
  // Class-name key of the bound view model.
  public static String viewModelClassName = "me.com.bravono.tenants.limousine.ui.LimousineViewModel";
}
