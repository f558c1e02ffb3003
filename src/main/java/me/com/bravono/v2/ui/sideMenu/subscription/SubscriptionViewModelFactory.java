/*
 * Builds SubscriptionViewModel instances from four providers. create only stores them; each get
 * call resolves a Context, SubscriptionRepository, CustomerRepositoryImpl and
 * ConnectivityLiveData, casts each one and passes them through newInstance, which always
 * constructs a new view model. Which Context and repository instances are shared depends on what
 * each provider returns.
 */
package me.com.bravono.v2.ui.sideMenu.subscription;

import android.content.Context;

import dagger.internal.Provider;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.v2.ui.sideMenu.subscription.repositories.SubscriptionRepository;

public final class SubscriptionViewModelFactory implements Provider {
  /**
   * Raw Provider fields; the casts in get throw ClassCastException if a provider returns another
   * type.
   */
  private final Provider contextProvider;

  private final Provider repositoryProvider;

  private final Provider dataRepositoryProvider;

  private final Provider connectivityProvider;

  private SubscriptionViewModelFactory(Provider contextProvider,
      Provider repositoryProvider, Provider dataRepositoryProvider,
      Provider connectivityProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.connectivityProvider = connectivityProvider;
  }

  public static SubscriptionViewModelFactory create(Provider contextProvider,
      Provider repositoryProvider, Provider dataRepositoryProvider,
      Provider connectivityProvider) {
    return new SubscriptionViewModelFactory(contextProvider, repositoryProvider, dataRepositoryProvider, connectivityProvider);
  }

  /**
   * Builds the view model directly from already resolved dependencies, in constructor order.
   */
  public static SubscriptionViewModel newInstance(Context context,
      SubscriptionRepository repository, CustomerRepositoryImpl dataRepository,
      ConnectivityLiveData connectivity) {
    return new SubscriptionViewModel(context, repository, dataRepository, connectivity);
  }

  @Override
  public SubscriptionViewModel get() {
    // Providers are resolved in constructor order, and a null from any of them reaches the
    // constructor unchanged.
    return newInstance((Context)contextProvider.get(), (SubscriptionRepository)repositoryProvider.get(), (CustomerRepositoryImpl)dataRepositoryProvider.get(), (ConnectivityLiveData)connectivityProvider.get());
  }
}
