package me.com.bravono.v3.sybelia.domain.usecase;

import bb.e_2;
import app.di.AppComponent;

/**
 * Each get() builds a new SybeLiaRepositoryImp, fetching AppComponent from its source on every
 * call.
 */
public final class SybeLiaRepositoryFactory implements e_2 {
  private final e_2 appComponentProvider;

  private SybeLiaRepositoryFactory(e_2 appComponentProvider) {
    this.appComponentProvider = appComponentProvider;
  }

  public static SybeLiaRepositoryFactory create(e_2 appComponentProvider) {
    return new SybeLiaRepositoryFactory(appComponentProvider);
  }

  public static me.com.bravono.v3.sybelia.domain.usecase.SybeLiaRepositoryImp newInstance(
      AppComponent appComponent) {
    return new me.com.bravono.v3.sybelia.domain.usecase.SybeLiaRepositoryImp(appComponent);
  }

  @Override
  public me.com.bravono.v3.sybelia.domain.usecase.SybeLiaRepositoryImp get() {
    return newInstance((AppComponent) appComponentProvider.get());
  }
}
