package me.com.bravono.onboarding.domain.repository;

import bb.e_2;
import app.di.AppComponent;

/**
 * Builds a new EnterPasswordRepository on every get(), so nothing is cached between calls.
 */
public final class EnterPasswordRepositoryFactory implements e_2 {
  private final e_2 appComponentProvider;

  private EnterPasswordRepositoryFactory(e_2 appComponentProvider) {
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public EnterPasswordRepository get() {
    // A provider that returns something other than an AppComponent fails here with
    // ClassCastException.
    return newInstance((AppComponent) appComponentProvider.get());
  }

  public static EnterPasswordRepositoryFactory create(
      e_2 appComponentProvider) {
    return new EnterPasswordRepositoryFactory(appComponentProvider);
  }

  public static EnterPasswordRepository newInstance(AppComponent appComponent) {
    return new EnterPasswordRepository(appComponent);
  }
}
