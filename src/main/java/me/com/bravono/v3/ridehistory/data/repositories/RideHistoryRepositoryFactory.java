/*
 * Builds RideHistoryRepository instances: get takes an AppComponent from its one provider and
 * hands it to newInstance, which calls the constructor and can also be called without a provider.
 */
package me.com.bravono.v3.ridehistory.data.repositories;

import app.di.AppComponent;

import dagger.internal.Provider;

public final class RideHistoryRepositoryFactory implements dagger.internal.Factory {
  private final Provider dependencyProvider;

  private RideHistoryRepositoryFactory(Provider dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static RideHistoryRepositoryFactory create(Provider dependencyProvider) {
    return new RideHistoryRepositoryFactory(dependencyProvider)
            ;
  }

  public static RideHistoryRepository newInstance(AppComponent appComponent) {
    return new RideHistoryRepository(appComponent);
  }

  @Override
  public RideHistoryRepository get() {
    // A fresh repository per call; a provider value that is not an AppComponent throws
    // ClassCastException.
    return newInstance((AppComponent) dependencyProvider.get());
  }
}
