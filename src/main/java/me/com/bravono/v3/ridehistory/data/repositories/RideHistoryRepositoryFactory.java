package me.com.bravono.v3.ridehistory.data.repositories;

import app.di.AppComponent;

import bb.e_2;

/**
 * Builds a new RideHistoryRepository on every get call; no instance is cached.
 */
public final class RideHistoryRepositoryFactory implements e_2 {
  private final e_2 dependencyProvider;

  private RideHistoryRepositoryFactory(e_2 dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static RideHistoryRepositoryFactory create(e_2 dependencyProvider) {
    return new RideHistoryRepositoryFactory(dependencyProvider)
            ;
  }

  public static RideHistoryRepository newInstance(AppComponent appComponent) {
    return new RideHistoryRepository(appComponent);
  }

  @Override
  public RideHistoryRepository get() {
    // The cast throws ClassCastException if the field yields anything but an AppComponent.
    return newInstance((AppComponent) dependencyProvider.get());
  }
}
