package me.com.bravono.walletrevamp.domain;

import app.di.AppComponent;
import bb.e_2;

/**
 * Each get() builds a new MyWalletRepository from the AppComponent supplied at that moment.
 * Nothing is cached.
 */
public final class MyWalletRepositoryFactory implements e_2<MyWalletRepository> {
  private final e_2<AppComponent> provider;

  private MyWalletRepositoryFactory(e_2<AppComponent> provider) {
    this.provider = provider;
  }

  @Override
  public MyWalletRepository get() {
    return newInstance(provider.get());
  }

  public static MyWalletRepositoryFactory create(e_2<AppComponent> provider) {
    return new MyWalletRepositoryFactory(provider);
  }

  public static MyWalletRepository newInstance(AppComponent appComponent) {
    return new MyWalletRepository(appComponent);
  }
}
