package me.com.bravono.onboarding.domain.repository;

import bb.e_2;
import app.di.AppComponent;

/**
 * Builds a new EmailOrPhoneRepository on every get(), so nothing is cached between calls.
 */
public final class EmailOrPhoneRepositoryFactory implements e_2 {
  private final e_2 appComponentProvider;

  private EmailOrPhoneRepositoryFactory(e_2 appComponentProvider) {
    this.appComponentProvider = appComponentProvider;
  }

  @Override
  public EmailOrPhoneRepository get() {
    // A provider that returns something other than an AppComponent fails here with
    // ClassCastException.
    return newInstance((AppComponent) appComponentProvider.get());
  }

  public static EmailOrPhoneRepositoryFactory create(
      e_2 appComponentProvider) {
    return new EmailOrPhoneRepositoryFactory(appComponentProvider);
  }

  public static EmailOrPhoneRepository newInstance(AppComponent appComponent) {
    return new EmailOrPhoneRepository(appComponent);
  }
}
