/*
 * Supplies UpdateAreaImpl objects: get takes an AreaCodeFlowFunction from the wrapped provider and
 * hands it to provideUpdateArea, which constructs a new UpdateAreaImpl on every call.
 */
package me.com.bravono.v2.ui.ride.viewmodel;

import app.landmark.AreaCodeFlowFunction;
import dagger.internal.Provider;

public final class UpdateAreaImplFactory implements Provider {
  private final Provider provider;

  private UpdateAreaImplFactory(Provider provider) {
    this.provider = provider;
  }

  public static UpdateAreaImplFactory create(Provider provider) {
    return new UpdateAreaImplFactory(provider);
  }

  public static UpdateAreaImpl provideUpdateArea(AreaCodeFlowFunction remoteRepository) {
    return new UpdateAreaImpl(remoteRepository);
  }

  @Override
  public UpdateAreaImpl get() {
    // The cast throws ClassCastException if the provider yields anything other than an
    // AreaCodeFlowFunction.
    return provideUpdateArea((AreaCodeFlowFunction)provider.get());
  }
}
