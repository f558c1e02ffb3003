/*
 * Builds RideRequestFlowViewmodel instances from six dependency providers. create only stores the
 * providers without resolving them; each get call then pulls one value from every provider, casts
 * it to the type the view model constructor expects and passes them through newInstance. Because
 * newInstance always calls the constructor, every get yields a new view model, while whether the
 * dependencies are shared between view models depends on what each provider returns.
 */
package me.com.bravono.v2.ui.ride.viewmodel;

import app.landmark.CountryAreaFlowFunction;
import app.landmark.LandmarkIdFlowFunction;
import app.landmark.LandmarkSupplier;
import app.number.usecase.CountryProvider;
import app.number.usecase.NumberLookup;
import dagger.internal.Provider;
import me.com.bravono.v3.postacceptance.data.repositories.PostAcceptanceRepository;

public final class RideRequestFlowViewmodelFactory implements Provider {
  /**
   * Provider fields are raw types, so the casts in get throw ClassCastException if a provider
   * yields a value of some other type.
   */
  private final Provider rideRequestProvider;

  private final Provider rideFlowProvider;

  private final Provider configProvider;

  private final Provider repositoryProvider;

  private final Provider featureFlagProvider;

  private final Provider postAcceptanceRepositoryProvider;

  /**
   * Private, so instances come only through create.
   */
  private RideRequestFlowViewmodelFactory(Provider rideRequestProvider,
      Provider rideFlowProvider, Provider configProvider, Provider repositoryProvider,
      Provider featureFlagProvider, Provider postAcceptanceRepositoryProvider) {
    this.rideRequestProvider = rideRequestProvider;
    this.rideFlowProvider = rideFlowProvider;
    this.configProvider = configProvider;
    this.repositoryProvider = repositoryProvider;
    this.featureFlagProvider = featureFlagProvider;
    this.postAcceptanceRepositoryProvider = postAcceptanceRepositoryProvider;
  }

  public static RideRequestFlowViewmodelFactory create(Provider rideRequestProvider,
      Provider rideFlowProvider, Provider configProvider, Provider repositoryProvider,
      Provider featureFlagProvider, Provider postAcceptanceRepositoryProvider) {
    return new RideRequestFlowViewmodelFactory(rideRequestProvider, rideFlowProvider, configProvider, repositoryProvider, featureFlagProvider, postAcceptanceRepositoryProvider);
  }

  /**
   * Lets a caller that already holds all six dependencies build the view model directly, without
   * providers; arguments must follow the constructor order.
   */
  public static RideRequestFlowViewmodel newInstance(CountryAreaFlowFunction rideRequest,
      LandmarkIdFlowFunction rideFlow, NumberLookup config, CountryProvider repository,
      LandmarkSupplier featureFlag, PostAcceptanceRepository postAcceptanceRepository) {
    return new RideRequestFlowViewmodel(rideRequest, rideFlow, config, repository, featureFlag, postAcceptanceRepository);
  }

  @Override
  public RideRequestFlowViewmodel get() {
    // Providers are resolved left to right in constructor order, and a null from any of them is
    // passed to the constructor unchanged.
    return newInstance((CountryAreaFlowFunction)rideRequestProvider.get(), (LandmarkIdFlowFunction)rideFlowProvider.get(), (NumberLookup)configProvider.get(), (CountryProvider)repositoryProvider.get(), (LandmarkSupplier)featureFlagProvider.get(), (PostAcceptanceRepository)postAcceptanceRepositoryProvider.get());
  }
}
