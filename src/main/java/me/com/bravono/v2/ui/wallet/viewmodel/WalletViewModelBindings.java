/*
 * Holds two nested helper types with private constructors: AlwaysTrue, whose isEnabled reports
 * true, and an abstract ViewModelBuilder that only classes nested here can extend.
 */
package me.com.bravono.v2.ui.wallet.viewmodel;

import androidx.lifecycle.ViewModel;

public final class WalletViewModelBindings {

  private WalletViewModelBindings() {
  }

  public static final class AlwaysTrue {
    private AlwaysTrue() {
    }

    public static boolean isEnabled() {
      return true;
    }
  }

  public static abstract class ViewModelBuilder {
    private ViewModelBuilder() {
    }

    public abstract ViewModel build(me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel viewModel);
  }
}
