/*
 * Fills two fields of an AddCardActivity: injectActivity takes a TranslationManager from
 * activityProvider and a ConnectivityLiveData from repositoryProvider and hands them to
 * injectRepository and injectConnectivity, which write translationManager and
 * networkConnectionObserver.
 */
package me.com.bravono.v2.ui.wallet.activities;

import dagger.MembersInjector;
import javax.inject.Provider;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.raltatia.repos.TranslationManager;

public final class AddCardActivityMembersInjector implements MembersInjector<AddCardActivity> {
  /**
   * Supplies the TranslationManager that injectRepository stores.
   */
  private final Provider<TranslationManager> activityProvider;

  /**
   * Supplies the ConnectivityLiveData that injectConnectivity stores.
   */
  private final Provider<ConnectivityLiveData> repositoryProvider;

  /**
   * Private; create is the only way to build one.
   */
  private AddCardActivityMembersInjector(Provider<TranslationManager> activityProvider,
      Provider<ConnectivityLiveData> repositoryProvider) {
    this.activityProvider = activityProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<AddCardActivity> create(Provider<TranslationManager> activityProvider,
      Provider<ConnectivityLiveData> repositoryProvider) {
    return new AddCardActivityMembersInjector(activityProvider, repositoryProvider);
  }

  public static void injectConnectivity(AddCardActivity instance, ConnectivityLiveData connectivity) {
    instance.networkConnectionObserver = connectivity;
  }

  public static void injectRepository(AddCardActivity instance, TranslationManager repository) {
    instance.translationManager = repository;
  }

  @Override
  public void injectMembers(AddCardActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(AddCardActivity instance) {
    // The translation manager is set before connectivity; each provider is asked once per injected
    // activity.
    injectRepository(instance, activityProvider.get());
    injectConnectivity(instance, repositoryProvider.get());
  }
}
