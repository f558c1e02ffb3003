package me.com.bravono.v3.helpcenter.presentation.ui;

import Qa.a_2;

import bb.e_2;

import me.com.raltatia.repos.TranslationManager;

public final class HelpCenterV3ActivityMembersInjector implements a_2 {
  private final e_2 provider;

  private HelpCenterV3ActivityMembersInjector(e_2 provider) {
    this.provider = provider;
  }

  /**
   * An argument that is not a HelpCenterV3Activity throws ClassCastException.
   */
  public void b(Object instance) {
    injectMembers((HelpCenterV3Activity) instance);
  }

  public void injectMembers(HelpCenterV3Activity instance) {
    injectRepository(instance, (TranslationManager) provider.get());
  }

  public static a_2 create(e_2 provider) {
    return new HelpCenterV3ActivityMembersInjector(provider);
  }

  public static void injectRepository(HelpCenterV3Activity instance,
      TranslationManager repository) {
    // Writes the field directly, so translationManager must stay visible to this package.
    instance.translationManager = repository;
  }
}
