/*
 * Sets a NavigationDrawerFragment's translator field from one Dagger provider. create() stores the
 * provider; injectMembers() reads it once per call, casts the value to TranslationManager and
 * writes it through injectTranslationRepo(), which callers may also use directly.
 */
package me.com.bravono.presentation.menu.drawer;

import dagger.internal.Provider;

import me.com.raltatia.repos.TranslationManager;

public final class DrawerFragmentMembersInjector implements dagger.MembersInjector {
  private final Provider translationManagerProvider;

  private DrawerFragmentMembersInjector(Provider translationRepoProvider) {
    this.translationManagerProvider = translationRepoProvider;
  }

  public static dagger.MembersInjector create(
      Provider translatRepoProvider) {
    return new DrawerFragmentMembersInjector(translatRepoProvider);
  }

  public static void injectTranslationRepo(NavigationDrawerFragment instance,
      TranslationManager translator) {
    instance.translator = translator;
  }

  public void injectMembers(Object instance) {
    // Casts blindly, so any other type throws a ClassCastException before anything is injected.
    injectMembers((NavigationDrawerFragment) instance);
  }

  public void injectMembers(NavigationDrawerFragment instance) {
    injectTranslationRepo(instance, (TranslationManager) translationManagerProvider.get());
  }
}
