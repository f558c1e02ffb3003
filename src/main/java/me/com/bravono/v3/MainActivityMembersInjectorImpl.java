/*
 * Injects a ConnectivityLiveData, a TranslationManager and a GetHelpCenter into a MainActivity.
 * create captures the three sources. injectMembers pulls one value from each, in a fixed order,
 * and writes it through a static setter that assigns the field directly. The setters are static,
 * so the same assignments can be made with values obtained elsewhere.
 */
package me.com.bravono.v3;

import dagger.internal.Provider;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.v3.helpcenter.domain.usecases.GetHelpCenter;
import me.com.raltatia.repos.TranslationManager;

/**
 * Sets three MainActivity fields from Provider sources; each injection calls get() on every source
 * again.
 */
public final class MainActivityMembersInjectorImpl implements dagger.MembersInjector {
  private final Provider connectivityProvider;

  private final Provider translationRepoProvider;

  private final Provider helpCenterUseCaseProvider;

  private MainActivityMembersInjectorImpl(
      Provider connectivityProvider,
      Provider translationRepoProvider,
      Provider helpCenterUseCaseProvider) {
    this.connectivityProvider = connectivityProvider;
    this.translationRepoProvider = translationRepoProvider;
    this.helpCenterUseCaseProvider = helpCenterUseCaseProvider;
  }

  public static dagger.MembersInjector create(
      Provider connectivityProvider,
      Provider translationRepoProvider,
      Provider helpCenterUseCaseProvider) {
    return new MainActivityMembersInjectorImpl(connectivityProvider, translationRepoProvider, helpCenterUseCaseProvider);
  }

  /**
   * Assigns the field directly, so MainActivity's field must be visible from this package; a null
   * argument is stored as is.
   */
  public static void setHelpCenterUseCase(MainActivity instance,
      GetHelpCenter helpCenterUseCase) {
    instance.helpCenterUseCase = helpCenterUseCase;
  }

  public static void setConnectivity(MainActivity instance,
      ConnectivityLiveData connectivity) {
    instance.connectivity = connectivity;
  }

  public static void setTranslationRepo(MainActivity instance,
      TranslationManager translationRepo) {
    instance.translationRepo = translationRepo;
  }

  @Override
  public void injectMembers(Object instance) {
    // Untyped entry point required by MembersInjector; an object that is not a MainActivity throws
    // ClassCastException here.
    injectMembers((MainActivity) instance);
  }

  public void injectMembers(MainActivity instance) {
    // Sets connectivity, then translationRepo, then helpCenterUseCase. If a source throws, the
    // fields set before it keep their new values and the later ones are left untouched.
    setConnectivity(instance, (ConnectivityLiveData) connectivityProvider.get());
    setTranslationRepo(instance, (TranslationManager) translationRepoProvider.get());
    setHelpCenterUseCase(instance, (GetHelpCenter) helpCenterUseCaseProvider.get());
  }
}
