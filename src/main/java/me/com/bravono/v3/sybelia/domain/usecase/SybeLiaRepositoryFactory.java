/*
 * Supplies SybeLiaRepositoryImp instances built from an AppComponent. create wraps one
 * AppComponent source. get() reads that source, casts the value and passes it to the static
 * newInstance, which callers can also use with an AppComponent they already hold. Each call
 * returns a new repository.
 */
package me.com.bravono.v3.sybelia.domain.usecase;

import dagger.internal.Provider;
import app.di.AppComponent;

/**
 * Each get() builds a new SybeLiaRepositoryImp, fetching AppComponent from its source on every
 * call.
 */
public final class SybeLiaRepositoryFactory implements dagger.internal.Factory {
  private final Provider appComponentProvider;

  private SybeLiaRepositoryFactory(Provider appComponentProvider) {
    this.appComponentProvider = appComponentProvider;
  }

  public static SybeLiaRepositoryFactory create(Provider appComponentProvider) {
    return new SybeLiaRepositoryFactory(appComponentProvider);
  }

  public static me.com.bravono.v3.sybelia.domain.usecase.SybeLiaRepositoryImp newInstance(
      AppComponent appComponent) {
    return new me.com.bravono.v3.sybelia.domain.usecase.SybeLiaRepositoryImp(appComponent);
  }

  @Override
  public me.com.bravono.v3.sybelia.domain.usecase.SybeLiaRepositoryImp get() {
    // A source that yields something other than an AppComponent throws ClassCastException here.
    return newInstance((AppComponent) appComponentProvider.get());
  }
}
