/*
 * Builds EnterInfoViewModel instances for Dagger. create() keeps two untyped providers, and each
 * get() reads one value from each, casts them to EnterInfoRepository and ConnectivityLiveData, and
 * passes them through newInstance() to the constructor.
 */
package me.com.bravono.onboarding.ui.enterinfo;

import me.com.bravono.onboarding.domain.repository.EnterInfoRepository;

public final class EnterInfoViewModelFactory implements dagger.internal.Factory {
  private final dagger.internal.Provider repositoryProvider;
  private final dagger.internal.Provider connectivityProvider;

  /**
   * Order is fixed: provider must yield the repository and provider2 the ConnectivityLiveData.
   * get() casts by position, so a swap compiles and only fails there with a ClassCastException.
   */
  private EnterInfoViewModelFactory(dagger.internal.Provider provider, dagger.internal.Provider provider2) {
    this.repositoryProvider = provider;
    this.connectivityProvider = provider2;
  }

  public static EnterInfoViewModelFactory create(dagger.internal.Provider provider, dagger.internal.Provider provider2) {
    return new EnterInfoViewModelFactory(provider, provider2);
  }

  public static EnterInfoViewModel newInstance(EnterInfoRepository enterInfoRepository, me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData connectivityLiveData) {
    return new EnterInfoViewModel(enterInfoRepository, connectivityLiveData);
  }

  @Override // dagger.internal.Provider
  public EnterInfoViewModel get() {
    return newInstance((EnterInfoRepository) this.repositoryProvider.get(),
        (me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData) this.connectivityProvider.get());
  }
}
