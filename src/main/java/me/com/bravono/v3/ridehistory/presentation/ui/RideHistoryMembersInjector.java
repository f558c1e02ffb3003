package me.com.bravono.v3.ridehistory.presentation.ui;

import bb.e_2;

import me.com.raltatia.repos.TranslationManager;

public final class RideHistoryMembersInjector implements Qa.a_2 {
  private final e_2 translationRepositoryProvider;

  private RideHistoryMembersInjector(e_2 translationRepositoryProvider) {
    this.translationRepositoryProvider = translationRepositoryProvider;
  }

  public static Qa.a_2 create(e_2 translationRepositoryProvider) {
    return new RideHistoryMembersInjector(translationRepositoryProvider)
            ;
  }

  /**
   * Assigns the field directly, so translationManager must stay visible to this package in
   * RideHistoryActivity.
   */
  public static void injectTranslationRepository(RideHistoryActivity activity, TranslationManager translationManager) {
    activity.translationManager = translationManager;
  }

  /**
   * Throws ClassCastException for anything but a RideHistoryActivity.
   */
  public void b(Object instance) {
    injectMembers((RideHistoryActivity) instance);
  }

  public void injectMembers(RideHistoryActivity instance) {
    // Reads a TranslationManager from the field on every injection.
    injectTranslationRepository(instance, (TranslationManager) translationRepositoryProvider.get());
  }
}
