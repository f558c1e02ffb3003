package me.com.bravono.v3.reportanissue.data.repository;

import app.di.AppComponent;

import bb.e_2;

/**
 * Builds a new ReportAnIssueRepositoryImpl on every get call; no instance is cached.
 */
public final class ReportAnIssueRepositoryFactory implements e_2 {
  private final e_2 dependencyProvider;

  private ReportAnIssueRepositoryFactory(e_2 dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static ReportAnIssueRepositoryFactory create(e_2 dependencyProvider) {
    return new ReportAnIssueRepositoryFactory(dependencyProvider);
  }

  public static ReportAnIssueRepositoryImpl newInstance(AppComponent appComponent) {
    return new ReportAnIssueRepositoryImpl(appComponent);
  }

  @Override
  public ReportAnIssueRepositoryImpl get() {
    // The cast throws ClassCastException if the field yields anything but an AppComponent.
    return newInstance((AppComponent) dependencyProvider.get());
  }
}
