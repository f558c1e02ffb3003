/*
 * Holds BookMe's enable flag, fixed to true, and an abstract binding that exposes BookMeViewModel
 * as a ViewModel.
 */
package me.com.bravono.tenants.bookme;

public final class BookMeModule {
  private BookMeModule() {
  }

  public static final class BookMeFlags {
    private BookMeFlags() {
    }

    public static boolean isEnabled() {
      return true;
    }
  }

  public static abstract class BookMeBindings {
    private BookMeBindings() {
    }

    public abstract androidx.lifecycle.ViewModel bindViewModel(BookMeViewModel viewModel);
  }
}
