package me.com.bravono.v3;

import bb.e_2;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.v3.helpcenter.domain.usecases.GetHelpCenter;
import me.com.raltatia.repos.TranslationManager;

/**
 * Sets three MainActivity fields from e_2 sources; each injection calls get() on every source
 * again.
 */
public final class MainActivityMembersInjectorImpl implements Qa.a_2 {
  private final e_2 connectivityProvider;

  private final e_2 translationRepoProvider;

  private final e_2 helpCenterUseCaseProvider;

  private MainActivityMembersInjectorImpl(
      e_2 connectivityProvider,
      e_2 translationRepoProvider,
      e_2 helpCenterUseCaseProvider) {
    this.connectivityProvider = connectivityProvider;
    this.translationRepoProvider = translationRepoProvider;
    this.helpCenterUseCaseProvider = helpCenterUseCaseProvider;
  }

  public static Qa.a_2 create(
      e_2 connectivityProvider,
      e_2 translationRepoProvider,
      e_2 helpCenterUseCaseProvider) {
    return new MainActivityMembersInjectorImpl(connectivityProvider, translationRepoProvider, helpCenterUseCaseProvider);
  }

  /**
   * These setters write the fields directly, so the fields must stay non-private and in this
   * package.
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
  public void c(Object instance) {
    injectMembers((MainActivity) instance);
  }

  public void injectMembers(MainActivity instance) {
    // Order is connectivity, translations, help center; running injectMembers again overwrites
    // each field.
    setConnectivity(instance, (ConnectivityLiveData) connectivityProvider.get());
    setTranslationRepo(instance, (TranslationManager) translationRepoProvider.get());
    setHelpCenterUseCase(instance, (GetHelpCenter) helpCenterUseCaseProvider.get());
  }
}
