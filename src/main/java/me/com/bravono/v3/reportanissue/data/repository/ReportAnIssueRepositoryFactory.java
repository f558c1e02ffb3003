/*
 * Builds ReportAnIssueRepositoryImpl instances: get takes an AppComponent from the single provider
 * and passes it to newInstance, which calls the constructor and can also be used directly without
 * a provider.
 */
package me.com.bravono.v3.reportanissue.data.repository;

import app.di.AppComponent;

import dagger.internal.Provider;

public final class ReportAnIssueRepositoryFactory implements dagger.internal.Factory {
  private final Provider dependencyProvider;

  private ReportAnIssueRepositoryFactory(Provider dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static ReportAnIssueRepositoryFactory create(Provider dependencyProvider) {
    return new ReportAnIssueRepositoryFactory(dependencyProvider);
  }

  public static ReportAnIssueRepositoryImpl newInstance(AppComponent appComponent) {
    return new ReportAnIssueRepositoryImpl(appComponent);
  }

  @Override
  public ReportAnIssueRepositoryImpl get() {
    // A new repository on every call; a provider value that is not an AppComponent throws
    // ClassCastException.
    return newInstance((AppComponent) dependencyProvider.get());
  }
}
