package me.com.bravono.v2.ui.wallet.viewmodel;

// Holds the view model type and its fully qualified class name for lookup.
public final class WalletViewModelRef {
  static me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel viewModel;

  /**
   * Must equal the view model class's full name; update it if that class moves.
   */
  public static String className = "me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel";
}
