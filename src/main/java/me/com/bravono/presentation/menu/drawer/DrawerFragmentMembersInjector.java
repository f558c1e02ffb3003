package me.com.bravono.presentation.menu.drawer;

import bb.e_2;

import me.com.raltatia.repos.TranslationManager;

/**
 * Writes NavigationDrawerFragment.translator directly, so that field must stay visible to this
 * package.
 */
public final class DrawerFragmentMembersInjector implements Qa.a_2 {
  private final e_2 translationManagerProvider;

  private DrawerFragmentMembersInjector(e_2 translationRepoProvider) {
    this.translationManagerProvider = translationRepoProvider;
  }

  public static Qa.a_2 create(
      e_2 translatRepoProvider) {
    return new DrawerFragmentMembersInjector(translatRepoProvider);
  }

  public static void injectTranslationRepo(NavigationDrawerFragment instance,
      TranslationManager translator) {
    instance.translator = translator;
  }

  /**
   * A non-NavigationDrawerFragment argument throws ClassCastException.
   */
  public void b(Object instance) {
    injectMembers((NavigationDrawerFragment) instance);
  }

  public void injectMembers(NavigationDrawerFragment instance) {
    injectTranslationRepo(instance, (TranslationManager) translationManagerProvider.get());
  }
}
