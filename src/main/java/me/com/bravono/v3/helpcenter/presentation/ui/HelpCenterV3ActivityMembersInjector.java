/*
 * Sets the translationManager field on a HelpCenterV3Activity, reading the value from the held
 * provider each time injectMembers runs. The Object overload casts and forwards, and
 * injectRepository is the static step that does the assignment.
 */
package me.com.bravono.v3.helpcenter.presentation.ui;

import dagger.MembersInjector;

import dagger.internal.Provider;

import me.com.raltatia.repos.TranslationManager;

public final class HelpCenterV3ActivityMembersInjector implements MembersInjector {
  private final Provider provider;

  private HelpCenterV3ActivityMembersInjector(Provider provider) {
    this.provider = provider;
  }

  public void injectMembers(Object instance) {
    // Throws ClassCastException for anything that is not a HelpCenterV3Activity.
    injectMembers((HelpCenterV3Activity) instance);
  }

  public void injectMembers(HelpCenterV3Activity instance) {
    injectRepository(instance, (TranslationManager) provider.get());
  }

  public static MembersInjector create(Provider provider) {
    return new HelpCenterV3ActivityMembersInjector(provider);
  }

  public static void injectRepository(HelpCenterV3Activity instance,
      TranslationManager repository) {
    instance.translationManager = repository;
  }
}
