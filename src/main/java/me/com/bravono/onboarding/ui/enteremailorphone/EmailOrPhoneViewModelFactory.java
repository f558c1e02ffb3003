package me.com.bravono.onboarding.ui.enteremailorphone;

import bb.e_2;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.onboarding.domain.repository.EmailOrPhoneRepository;
import me.com.bravono.v2.ui.ride.viewmodel.UpdateArea;

/**
 * Builds a new EmailOrPhoneViewModel on every get(). The constructor is private, so instances come
 * only from create.
 */
public final class EmailOrPhoneViewModelFactory implements e_2 {
  private final e_2 repositoryProvider;

  private final e_2 connectivityProvider;

  private final e_2 viewModelProvider;

  private EmailOrPhoneViewModelFactory(e_2 repositoryProvider,
      e_2 connectivityProvider,
      e_2 viewModelProvider) {
    this.repositoryProvider = repositoryProvider;
    this.connectivityProvider = connectivityProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public EmailOrPhoneViewModel get() {
    // Each provider's result is cast in argument order: repository, connectivity, then UpdateArea.
    // Passing the providers to create in the wrong order leads to ClassCastException here.
    return newInstance((EmailOrPhoneRepository) repositoryProvider.get(),
        (ConnectivityLiveData) connectivityProvider.get(), (UpdateArea) viewModelProvider.get());
  }

  public static EmailOrPhoneViewModelFactory create(
      e_2 repositoryProvider,
      e_2 connectivityProvider,
      e_2 viewModelProvider) {
    return new EmailOrPhoneViewModelFactory(repositoryProvider, connectivityProvider, viewModelProvider);
  }

  public static EmailOrPhoneViewModel newInstance(EmailOrPhoneRepository repository,
      ConnectivityLiveData connectivity, UpdateArea viewModel) {
    return new EmailOrPhoneViewModel(repository, connectivity, viewModel);
  }
}
