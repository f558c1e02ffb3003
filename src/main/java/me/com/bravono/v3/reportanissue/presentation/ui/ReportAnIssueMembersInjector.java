/*
 * Sets the translationManager field of a ReportAnIssueActivity: injectMembers reads a
 * TranslationManager from the provider on each call and passes it to injectTranslationRepository,
 * which assigns the field.
 */
package me.com.bravono.v3.reportanissue.presentation.ui;

import dagger.internal.Provider;

import me.com.raltatia.repos.TranslationManager;

public final class ReportAnIssueMembersInjector implements dagger.MembersInjector  {
  private final Provider translationRepositoryProvider;

  private ReportAnIssueMembersInjector(Provider translationRepositoryProvider) {
    this.translationRepositoryProvider = translationRepositoryProvider;
  }

  public static  dagger.MembersInjector create(Provider translationRepositoryProvider) {
    return new ReportAnIssueMembersInjector(translationRepositoryProvider);
  }

  public static void injectTranslationRepository(ReportAnIssueActivity activity, TranslationManager translationManager) {
    // Plain field write, so the field must stay visible to this package; a null manager is stored
    // as is.
    activity.translationManager = translationManager;
  }

  public void injectMembers(Object instance) {
    // Untyped entry point; any argument that is not a ReportAnIssueActivity fails here with
    // ClassCastException.
    injectMembers((ReportAnIssueActivity) instance);
  }

  public void injectMembers(ReportAnIssueActivity instance) {
    injectTranslationRepository(instance,
            (TranslationManager) translationRepositoryProvider.get());
  }
}
