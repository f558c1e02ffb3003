/*
 * Pairs a feature switch that returns true unconditionally with an abstract Binder typing
 * MyWalletViewModel as ViewModel; private constructors block instantiation.
 */
package me.com.bravono.walletrevamp.ui;

import androidx.lifecycle.ViewModel;

public final class MyWalletViewModelModule {
  public static final class MyWalletFeature {
    public static boolean isEnabled() {
      return true;
    }

    private MyWalletFeature() {
    }
  }

  private MyWalletViewModelModule() {
  }

  public abstract static class Binder {
    private Binder() {
    }

    public abstract ViewModel bindViewModel(MyWalletViewModel viewModel);
  }
}
