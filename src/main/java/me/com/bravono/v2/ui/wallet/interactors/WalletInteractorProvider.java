/*
 * Hands out a new CardLoadInteractor each time one is requested, through one shared factory
 * instance. The holder class creates that instance the first time getInstance is called.
 */
package me.com.bravono.v2.ui.wallet.interactors;

import dagger.internal.Provider;

public final class WalletInteractorProvider implements dagger.internal.Factory {
  
  // Singleton holder
  private static final class SingletonHolder {
    static final WalletInteractorProvider INSTANCE = new WalletInteractorProvider();
  }
  
  public static WalletInteractorProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }
  
  public static CardLoadInteractor createInteractor() {
    return new CardLoadInteractor();
  }

  @Override
  public CardLoadInteractor get() {
    return createInteractor();
  }
}
