/*
 * Produces MyWalletRepository objects from an AppComponent provider; each get() fetches the
 * component and builds a new repository. Use create() for a factory or newInstance() with a
 * component in hand.
 */
package me.com.bravono.walletrevamp.domain;

import app.di.AppComponent;
import dagger.internal.Provider;

public final class MyWalletRepositoryFactory implements dagger.internal.Factory<MyWalletRepository> {
  private final Provider<AppComponent> provider;

  private MyWalletRepositoryFactory(Provider<AppComponent> provider) {
    this.provider = provider;
  }

  @Override
  public MyWalletRepository get() {
    return newInstance(provider.get());
  }

  public static MyWalletRepositoryFactory create(Provider<AppComponent> provider) {
    return new MyWalletRepositoryFactory(provider);
  }

  public static MyWalletRepository newInstance(AppComponent appComponent) {
    return new MyWalletRepository(appComponent);
  }
}
