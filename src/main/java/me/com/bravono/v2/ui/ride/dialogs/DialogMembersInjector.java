/*
 * Sets PaymentMethodDialog's translationManager field from a TranslationManager provider, reading
 * the provider again on each injection.
 */
package me.com.bravono.v2.ui.ride.dialogs;

import dagger.MembersInjector;

import dagger.internal.Provider;

import me.com.raltatia.repos.TranslationManager;

public final class DialogMembersInjector implements MembersInjector {
  private final Provider repositoryProvider;

  private DialogMembersInjector(Provider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector create(
      Provider repositoryProvider) {
    return new DialogMembersInjector(repositoryProvider);
  }

  public void injectMembers(Object instance) {
    // Raw MembersInjector entry point. Any instance that is not a PaymentMethodDialog fails this
    // cast with ClassCastException.
    injectMembers((PaymentMethodDialog) instance);
  }

  public void injectMembers(PaymentMethodDialog instance) {
    injectRepository(instance, (TranslationManager) repositoryProvider.get());
  }

  /**
   * Can be called on its own when a TranslationManager is already at hand; it only assigns the
   * field.
   */
  public static void injectRepository(PaymentMethodDialog instance,
      TranslationManager translationManager) {
    instance.translationManager = translationManager;
  }
}
