/*
 * Sets RideBookingFragment's translationRepo field from a TranslationManager provider, reading the
 * provider anew for every injected instance.
 */
package me.com.bravono.v2.ui.ride.fragments;

import dagger.MembersInjector;

import dagger.internal.Provider;

import me.com.raltatia.repos.TranslationManager;

public final class RideBookingFragmentMembersInjector implements MembersInjector {
  private final Provider repositoryProvider;

  private RideBookingFragmentMembersInjector(Provider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector create(
      Provider repositoryProvider) {
    return new RideBookingFragmentMembersInjector(repositoryProvider);
  }

  public void injectMembers(Object instance) {
    // Raw MembersInjector entry point. Any object that is not a RideBookingFragment fails this
    // cast with ClassCastException.
    injectMembers((RideBookingFragment) instance);
  }

  public void injectMembers(RideBookingFragment instance) {
    injectRepository(instance, (TranslationManager) repositoryProvider.get());
  }

  /**
   * Standalone setter for callers that already hold a TranslationManager; it does nothing but
   * assign translationRepo.
   */
  public static void injectRepository(RideBookingFragment instance,
      TranslationManager translationRepo) {
    instance.translationRepo = translationRepo;
  }
}
