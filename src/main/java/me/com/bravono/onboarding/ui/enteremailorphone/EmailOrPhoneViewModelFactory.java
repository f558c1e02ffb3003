/*
 * Builds EmailOrPhoneViewModel objects for dependency injection from three Providers given to
 * create: one for the repository, one for the ConnectivityLiveData and one for the UpdateArea.
 * Each get() call asks all three Providers in that order, casts the results and passes them to
 * newInstance, which constructs a new view model.
 */
package me.com.bravono.onboarding.ui.enteremailorphone;

import dagger.internal.Provider;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.onboarding.domain.repository.EmailOrPhoneRepository;
import me.com.bravono.v2.ui.ride.viewmodel.UpdateArea;

public final class EmailOrPhoneViewModelFactory implements dagger.internal.Factory {
  private final Provider repositoryProvider;

  private final Provider connectivityProvider;

  private final Provider viewModelProvider;

  private EmailOrPhoneViewModelFactory(Provider repositoryProvider,
      Provider connectivityProvider,
      Provider viewModelProvider) {
    this.repositoryProvider = repositoryProvider;
    this.connectivityProvider = connectivityProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public EmailOrPhoneViewModel get() {
    // The casts fail with ClassCastException if a Provider yields another type, so create must
    // receive the Providers in repository, connectivity, UpdateArea order.
    return newInstance((EmailOrPhoneRepository) repositoryProvider.get(),
        (ConnectivityLiveData) connectivityProvider.get(), (UpdateArea) viewModelProvider.get());
  }

  public static EmailOrPhoneViewModelFactory create(
      Provider repositoryProvider,
      Provider connectivityProvider,
      Provider viewModelProvider) {
    return new EmailOrPhoneViewModelFactory(repositoryProvider, connectivityProvider, viewModelProvider);
  }

  public static EmailOrPhoneViewModel newInstance(EmailOrPhoneRepository repository,
      ConnectivityLiveData connectivity, UpdateArea viewModel) {
    return new EmailOrPhoneViewModel(repository, connectivity, viewModel);
  }
}
