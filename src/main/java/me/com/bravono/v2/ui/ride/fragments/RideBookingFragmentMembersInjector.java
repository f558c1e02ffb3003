package me.com.bravono.v2.ui.ride.fragments;

import Qa.a_2;

import bb.e_2;

import me.com.raltatia.repos.TranslationManager;

public final class RideBookingFragmentMembersInjector implements a_2 {
  private final e_2 repositoryProvider;

  private RideBookingFragmentMembersInjector(e_2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static a_2 create(
      e_2 repositoryProvider) {
    return new RideBookingFragmentMembersInjector(repositoryProvider);
  }

  /**
   * Casts unchecked, so any instance other than a RideBookingFragment throws ClassCastException.
   */
  public void b(Object instance) {
    injectMembers((RideBookingFragment) instance);
  }

  public void injectMembers(RideBookingFragment instance) {
    // Calls get() on each injection. Whether the same manager is returned depends on
    // repositoryProvider.
    injectRepository(instance, (TranslationManager) repositoryProvider.get());
  }

  public static void injectRepository(RideBookingFragment instance,
      TranslationManager translationRepo) {
    instance.translationRepo = translationRepo;
  }
}
