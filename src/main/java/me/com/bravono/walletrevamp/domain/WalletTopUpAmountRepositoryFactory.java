package me.com.bravono.walletrevamp.domain;

import app.di.AppComponent;
import bb.e_2;

/**
 * Each get() builds a new WalletTopUpAmountRepository from the AppComponent supplied at that
 * moment. Nothing is cached here.
 */
public final class WalletTopUpAmountRepositoryFactory implements e_2<WalletTopUpAmountRepository> {
  private final e_2<AppComponent> provider;

  private WalletTopUpAmountRepositoryFactory(e_2<AppComponent> provider) {
    this.provider = provider;
  }

  @Override
  public WalletTopUpAmountRepository get() {
    return newInstance(provider.get());
  }

  public static WalletTopUpAmountRepositoryFactory create(e_2<AppComponent> provider) {
    return new WalletTopUpAmountRepositoryFactory(provider);
  }

  public static WalletTopUpAmountRepository newInstance(AppComponent appComponent) {
    return new WalletTopUpAmountRepository(appComponent);
  }
}
