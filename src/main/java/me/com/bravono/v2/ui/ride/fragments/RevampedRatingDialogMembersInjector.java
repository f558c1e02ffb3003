/*
 * Sets RevampedRatingDialogFragment's translationManager field from a TranslationManager provider.
 * The provider is read again on each injection, so whether instances repeat depends on the
 * provider.
 */
package me.com.bravono.v2.ui.ride.fragments;

import dagger.MembersInjector;

import dagger.internal.Provider;

import me.com.raltatia.repos.TranslationManager;

public final class RevampedRatingDialogMembersInjector implements MembersInjector {
  private final Provider repositoryProvider;

  private RevampedRatingDialogMembersInjector(Provider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector create(
      Provider repositoryProvider) {
    return new RevampedRatingDialogMembersInjector(repositoryProvider);
  }

  public void injectMembers(Object instance) {
    // Raw MembersInjector entry point. Any instance that is not a RevampedRatingDialogFragment
    // fails this cast with ClassCastException.
    injectMembers((RevampedRatingDialogFragment) instance);
  }

  public void injectMembers(RevampedRatingDialogFragment instance) {
    injectRepository(instance, (TranslationManager) repositoryProvider.get());
  }

  /**
   * Can be called directly with a TranslationManager already in hand; it only assigns the field.
   */
  public static void injectRepository(RevampedRatingDialogFragment instance,
      TranslationManager translationManager) {
    instance.translationManager = translationManager;
  }
}
