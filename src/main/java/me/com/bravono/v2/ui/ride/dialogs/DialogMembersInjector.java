package me.com.bravono.v2.ui.ride.dialogs;

import Qa.a_2;

import bb.e_2;

import me.com.raltatia.repos.TranslationManager;

public final class DialogMembersInjector implements a_2 {
  private final e_2 repositoryProvider;

  private DialogMembersInjector(e_2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static a_2 create(
      e_2 repositoryProvider) {
    return new DialogMembersInjector(repositoryProvider);
  }

  /**
   * Casts without a check, so anything other than a PaymentMethodDialog throws ClassCastException.
   */
  public void b(Object instance) {
    injectMembers((PaymentMethodDialog) instance);
  }

  public void injectMembers(PaymentMethodDialog instance) {
    // repositoryProvider is queried on every injection. Whether the same manager comes back
    // depends on that provider.
    injectRepository(instance, (TranslationManager) repositoryProvider.get());
  }

  public static void injectRepository(PaymentMethodDialog instance,
      TranslationManager translationManager) {
    instance.translationManager = translationManager;
  }
}
