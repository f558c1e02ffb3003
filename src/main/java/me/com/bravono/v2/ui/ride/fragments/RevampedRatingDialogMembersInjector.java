package me.com.bravono.v2.ui.ride.fragments;

import Qa.a_2;

import bb.e_2;

import me.com.raltatia.repos.TranslationManager;

public final class RevampedRatingDialogMembersInjector implements a_2 {
  private final e_2 repositoryProvider;

  private RevampedRatingDialogMembersInjector(e_2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static a_2 create(
      e_2 repositoryProvider) {
    return new RevampedRatingDialogMembersInjector(repositoryProvider);
  }

  /**
   * Casts unchecked, so any instance other than a RevampedRatingDialogFragment throws
   * ClassCastException.
   */
  public void b(Object instance) {
    injectMembers((RevampedRatingDialogFragment) instance);
  }

  public void injectMembers(RevampedRatingDialogFragment instance) {
    // Calls get() again on every injection. Whether the returned manager is shared depends on
    // repositoryProvider.
    injectRepository(instance, (TranslationManager) repositoryProvider.get());
  }

  public static void injectRepository(RevampedRatingDialogFragment instance,
      TranslationManager translationManager) {
    instance.translationManager = translationManager;
  }
}
