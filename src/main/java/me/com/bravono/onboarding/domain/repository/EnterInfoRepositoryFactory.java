/*
 * Builds EnterInfoRepository objects for dependency injection. create stores a Provider, and each
 * get() call fetches the app component from it, casts it to AppComponent and passes it to
 * newInstance for a new repository.
 */
package me.com.bravono.onboarding.domain.repository;

import dagger.internal.Provider;
import app.di.AppComponent;

public final class EnterInfoRepositoryFactory implements dagger.internal.Factory {
  private final Provider appComponentProvider;

  private EnterInfoRepositoryFactory(Provider appComponentProvider) {
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public EnterInfoRepository get() {
    return newInstance((AppComponent) appComponentProvider.get());
  }

  public static EnterInfoRepositoryFactory create(Provider appComponentProvider) {
    return new EnterInfoRepositoryFactory(appComponentProvider);
  }

  public static EnterInfoRepository newInstance(AppComponent appComponent) {
    return new EnterInfoRepository(appComponent);
  }
}
