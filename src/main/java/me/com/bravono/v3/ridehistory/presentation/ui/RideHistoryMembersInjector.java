/*
 * Fills the translationManager field of a RideHistoryActivity: injectMembers fetches a
 * TranslationManager from the provider on each call and passes it to injectTranslationRepository,
 * which assigns it.
 */
package me.com.bravono.v3.ridehistory.presentation.ui;

import dagger.internal.Provider;

import me.com.raltatia.repos.TranslationManager;

public final class RideHistoryMembersInjector implements dagger.MembersInjector {
  private final Provider translationRepositoryProvider;

  private RideHistoryMembersInjector(Provider translationRepositoryProvider) {
    this.translationRepositoryProvider = translationRepositoryProvider;
  }

  public static dagger.MembersInjector create(Provider translationRepositoryProvider) {
    return new RideHistoryMembersInjector(translationRepositoryProvider)
            ;
  }

  public static void injectTranslationRepository(RideHistoryActivity activity, TranslationManager translationManager) {
    // Direct field write: the field must be reachable from this package, and a null manager is
    // stored unchanged.
    activity.translationManager = translationManager;
  }

  public void injectMembers(Object instance) {
    // Untyped entry point; anything other than a RideHistoryActivity throws ClassCastException
    // here.
    injectMembers((RideHistoryActivity) instance);
  }

  public void injectMembers(RideHistoryActivity instance) {
    injectTranslationRepository(instance, (TranslationManager) translationRepositoryProvider.get());
  }
}
