package me.com.bravono.onboarding.domain.repository;

import bb.e_2;
import app.di.AppComponent;

/**
 * Builds a new EnterInfoRepository on every get(), so nothing is cached between calls.
 */
public final class EnterInfoRepositoryFactory implements e_2 {
  private final e_2 appComponentProvider;

  private EnterInfoRepositoryFactory(e_2 appComponentProvider) {
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public EnterInfoRepository get() {
    // A provider that returns something other than an AppComponent fails here with
    // ClassCastException.
    return newInstance((AppComponent) appComponentProvider.get());
  }

  public static EnterInfoRepositoryFactory create(e_2 appComponentProvider) {
    return new EnterInfoRepositoryFactory(appComponentProvider);
  }

  public static EnterInfoRepository newInstance(AppComponent appComponent) {
    return new EnterInfoRepository(appComponent);
  }
}
