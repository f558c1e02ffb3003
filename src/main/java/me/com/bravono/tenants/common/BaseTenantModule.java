/*
 * Holds the base tenant enable flag, fixed to true, and an abstract binding that exposes
 * BaseTenantViewModel as a ViewModel.
 */
package me.com.bravono.tenants.common;

public final class BaseTenantModule {
  private BaseTenantModule() {
  }

  public static final class BaseTenantFlags {
    private BaseTenantFlags() {
    }

    public static boolean isEnabled() {
      return true;
    }
  }

  public static abstract class BaseTenantBindings {
    private BaseTenantBindings() {
    }

    public abstract androidx.lifecycle.ViewModel bindViewModel(BaseTenantViewModel viewModel);
  }
}
