package me.com.bravono.v3.reportanissue.presentation.ui;

import bb.e_2;

import me.com.raltatia.repos.TranslationManager;

public final class ReportAnIssueMembersInjector implements Qa.a_2  {
  private final e_2 translationRepositoryProvider;

  private ReportAnIssueMembersInjector(e_2 translationRepositoryProvider) {
    this.translationRepositoryProvider = translationRepositoryProvider;
  }

  public static  Qa.a_2 create(e_2 translationRepositoryProvider) {
    return new ReportAnIssueMembersInjector(translationRepositoryProvider);
  }

  /**
   * Assigns the field directly, so translationManager must stay visible to this package in
   * ReportAnIssueActivity.
   */
  public static void injectTranslationRepository(ReportAnIssueActivity activity, TranslationManager translationManager) {
    activity.translationManager = translationManager;
  }

  /**
   * Throws ClassCastException for anything but a ReportAnIssueActivity.
   */
  public void b(Object instance) {
    injectMembers((ReportAnIssueActivity) instance);
  }

  public void injectMembers(ReportAnIssueActivity instance) {
    // Reads a TranslationManager from the field on every injection.
    injectTranslationRepository(instance,
            (TranslationManager) translationRepositoryProvider.get());
  }
}
