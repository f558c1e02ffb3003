/*
 * Produces WalletTopUpAmountRepository objects from an AppComponent provider. Each get() fetches
 * the component and constructs a fresh repository, so nothing is cached. Obtain a factory with
 * create(), or call newInstance() with an existing component.
 */
package me.com.bravono.walletrevamp.domain;

import app.di.AppComponent;
import dagger.internal.Provider;

public final class WalletTopUpAmountRepositoryFactory implements dagger.internal.Factory<WalletTopUpAmountRepository> {
  private final Provider<AppComponent> provider;

  private WalletTopUpAmountRepositoryFactory(Provider<AppComponent> provider) {
    this.provider = provider;
  }

  @Override
  public WalletTopUpAmountRepository get() {
    return newInstance(provider.get());
  }

  public static WalletTopUpAmountRepositoryFactory create(Provider<AppComponent> provider) {
    return new WalletTopUpAmountRepositoryFactory(provider);
  }

  public static WalletTopUpAmountRepository newInstance(AppComponent appComponent) {
    return new WalletTopUpAmountRepository(appComponent);
  }
}
