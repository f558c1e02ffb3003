package me.com.bravono.tenants.common;

/**
 * Static fields hold one value for the whole process, not one per activity.
 */
public final class BaseTenantViewModelRegistry {
  static BaseTenantViewModel viewModel;
  // Class-name key of the bound view model.
  public static String viewModelClassName = "me.com.bravono.tenants.common.BaseTenantViewModel";
}
