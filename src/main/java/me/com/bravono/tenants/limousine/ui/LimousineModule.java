/*
 * Holds the Limousine enable flag, fixed to true, and an abstract binding that exposes
 * LimousineViewModel as a ViewModel.
 */
package me.com.bravono.tenants.limousine.ui;

public final class LimousineModule {
  private LimousineModule() {
  }

  public static final class LimousineFlags {
    private LimousineFlags() {
    }

    public static boolean isEnabled() {
      return true;
    }
  }

  public static abstract class LimousineBindings {
    private LimousineBindings() {
    }

    public abstract androidx.lifecycle.ViewModel bindViewModel(LimousineViewModel viewModel);
  }
}
