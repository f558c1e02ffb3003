/*
 * Builds ReportAnIssueViewmodel instances from four providers. get pulls one value from each,
 * casts it and passes them to newInstance in constructor order: reportUseCaseProvider supplies the
 * ReportSupplier, translationRepositoryProvider the TranslationManager, reportDataProvider the
 * ContactUsRequestMapper and connectivityProvider the ConnectivityLiveData.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.viewmodel;

import dagger.internal.Provider;

import app.reportissue.request.ContactUsRequestMapper;
import app.reportissue.request.ReportSupplier;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.raltatia.repos.TranslationManager;

public final class ReportAnIssueViewmodelFactory implements dagger.internal.Factory {
  private final Provider reportUseCaseProvider;

  private final Provider translationRepositoryProvider;

  private final Provider reportDataProvider;

  private final Provider connectivityProvider;

  /**
   * create and this constructor share one parameter order; passing providers in another order
   * still compiles, since all are raw Provider, and fails only at the casts in get.
   */
  private ReportAnIssueViewmodelFactory(Provider reportUseCaseProvider, Provider translationRepositoryProvider, Provider reportDataProvider, Provider connectivityProvider) {
    this.reportUseCaseProvider = reportUseCaseProvider;
    this.translationRepositoryProvider = translationRepositoryProvider;
    this.reportDataProvider = reportDataProvider;
    this.connectivityProvider = connectivityProvider;
  }

  public static ReportAnIssueViewmodelFactory create(Provider reportUseCaseProvider,
      Provider translationRepositoryProvider, Provider reportDataProvider,
      Provider connectivityProvider) {
    return new ReportAnIssueViewmodelFactory(reportUseCaseProvider, translationRepositoryProvider,
        reportDataProvider, connectivityProvider);
  }

  public static ReportAnIssueViewmodel newInstance(ReportSupplier reportSupplier, TranslationManager translationManager,
      ContactUsRequestMapper contactUsRequestMapper, ConnectivityLiveData connectivityLiveData) {
    return new ReportAnIssueViewmodel(reportSupplier, translationManager, contactUsRequestMapper, connectivityLiveData);
  }

  @Override
  public ReportAnIssueViewmodel get() {
    // Each call builds a new view model and asks every provider again, so any sharing of the
    // dependencies depends on the providers.
    return newInstance((ReportSupplier) reportUseCaseProvider.get(), (TranslationManager) translationRepositoryProvider.get(), (ContactUsRequestMapper) reportDataProvider.get(), (ConnectivityLiveData) connectivityProvider.get());
  }
}
