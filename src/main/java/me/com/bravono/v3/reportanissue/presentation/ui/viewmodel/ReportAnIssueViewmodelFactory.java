package me.com.bravono.v3.reportanissue.presentation.ui.viewmodel;

import bb.e_2;

import app.reportissue.request.ContactUsRequestMapper;
import app.reportissue.request.ReportSupplier;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.raltatia.repos.TranslationManager;

/**
 * Builds a new ReportAnIssueViewmodel on every get call from four dependencies.
 */
public final class ReportAnIssueViewmodelFactory implements e_2 {
  private final e_2 reportUseCaseProvider;

  private final e_2 translationRepositoryProvider;

  private final e_2 reportDataProvider;

  private final e_2 connectivityProvider;

  private ReportAnIssueViewmodelFactory(e_2 reportUseCaseProvider, e_2 translationRepositoryProvider, e_2 reportDataProvider, e_2 connectivityProvider) {
    this.reportUseCaseProvider = reportUseCaseProvider;
    this.translationRepositoryProvider = translationRepositoryProvider;
    this.reportDataProvider = reportDataProvider;
    this.connectivityProvider = connectivityProvider;
  }

  /**
   * Arguments must keep the constructor's order, since each field feeds a fixed constructor
   * parameter.
   */
  public static ReportAnIssueViewmodelFactory create(e_2 reportUseCaseProvider,
      e_2 translationRepositoryProvider, e_2 reportDataProvider,
      e_2 connectivityProvider) {
    return new ReportAnIssueViewmodelFactory(reportUseCaseProvider, translationRepositoryProvider,
        reportDataProvider, connectivityProvider);
  }

  public static ReportAnIssueViewmodel newInstance(ReportSupplier reportSupplier, TranslationManager translationManager,
      ContactUsRequestMapper contactUsRequestMapper, ConnectivityLiveData connectivityLiveData) {
    return new ReportAnIssueViewmodel(reportSupplier, translationManager, contactUsRequestMapper, connectivityLiveData);
  }

  @Override
  public ReportAnIssueViewmodel get() {
    // The field names differ from the types: reportUseCaseProvider must yield the ReportSupplier
    // and reportDataProvider the ContactUsRequestMapper, or a cast fails.
    return newInstance((ReportSupplier) reportUseCaseProvider.get(), (TranslationManager) translationRepositoryProvider.get(), (ContactUsRequestMapper) reportDataProvider.get(), (ConnectivityLiveData) connectivityProvider.get());
  }
}
