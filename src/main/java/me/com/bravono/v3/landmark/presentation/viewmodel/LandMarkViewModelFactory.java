/*
 * Builds LandMarkViewModel from fourteen providers. create stores them in fixed order. get() reads
 * each provider once, casts the value to the constructor parameter type at that position, and
 * passes the values through newInstance. newInstance takes the dependencies directly, without
 * providers. No instance is kept, so every get() call yields a new view model.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel;

import app.landmark.AddressLandmarkFlowFunction;
import app.landmark.AreaCodeBoundsFlowFunction;
import app.landmark.AreaCodeFlowFunction;
import app.landmark.AroundMeFlowFunction;
import app.landmark.CountryAreaFlowFunction;
import app.landmark.CountryAreaPointFlowFunction;
import app.landmark.FareRateFlowFunction;
import app.landmark.IdFlowFunction;
import app.landmark.LandmarkIdFlowFunction;
import app.landmark.LandmarkSupplier;

import android.content.Context;

import dagger.internal.Provider;

import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.v2.ui.ride.viewmodel.UpdateArea;
import me.com.raltatia.repos.TranslationManager;

/**
 * A factory rather than a holder: it does not cache the view model, and two get() calls return two
 * separate objects.
 */
public final class LandMarkViewModelFactory implements dagger.internal.Factory {
   /**
    * Supplies the Context, which is the first constructor argument. The remaining thirteen
    * providers supply the flow functions, TranslationManager, LandmarkSupplier, UpdateArea and
    * ConnectivityLiveData, in the order the fields are declared.
    */
   private final Provider locationProvider;
   private final Provider countryAreaProvider;
   private final Provider addressLandmarkProvider;
   private final Provider areaCodeProvider;
   private final Provider fareRateProvider;
   private final Provider aroundMeProvider;
   private final Provider landmarkIdProvider;
   /**
    * Sits eighth, between the landmarkId and landmarkSupplier providers. That position matches the
    * eighth LandMarkViewModel constructor parameter.
    */
   private final Provider translationManagerProvider;
   private final Provider landmarkSupplierProvider;
   private final Provider updateAreaProvider;
   private final Provider connectivityProvider;
   private final Provider idProvider;
   private final Provider countryAreaPointProvider;
   private final Provider areaCodeBoundsProvider;

   /**
    * Private, so only create can build a factory. The providers are stored without null checks, so
    * a missing one fails at the first get().
    */
   private LandMarkViewModelFactory(Provider locationProvider, Provider countryAreaProvider, Provider addressLandmarkProvider, Provider areaCodeProvider, Provider fareRateProvider, Provider aroundMeProvider, Provider landmarkIdProvider, Provider translationManagerProvider, Provider landmarkSupplierProvider, Provider updateAreaProvider, Provider connectivityProvider, Provider idProvider, Provider countryAreaPointProvider, Provider areaCodeBoundsProvider) {
      this.locationProvider = locationProvider;
      this.countryAreaProvider = countryAreaProvider;
      this.addressLandmarkProvider = addressLandmarkProvider;
      this.areaCodeProvider = areaCodeProvider;
      this.fareRateProvider = fareRateProvider;
      this.aroundMeProvider = aroundMeProvider;
      this.landmarkIdProvider = landmarkIdProvider;
      this.translationManagerProvider = translationManagerProvider;
      this.landmarkSupplierProvider = landmarkSupplierProvider;
      this.updateAreaProvider = updateAreaProvider;
      this.connectivityProvider = connectivityProvider;
      this.idProvider = idProvider;
      this.countryAreaPointProvider = countryAreaPointProvider;
      this.areaCodeBoundsProvider = areaCodeBoundsProvider;
   }

   /**
    * All fourteen parameters share the type Provider, so swapping two arguments still compiles. The
    * mismatch only shows up as a ClassCastException in get().
    */
   public static LandMarkViewModelFactory create(Provider locationProvider, Provider countryAreaProvider, Provider addressLandmarkProvider, Provider areaCodeProvider, Provider fareRateProvider, Provider aroundMeProvider, Provider landmarkIdProvider, Provider translationManagerProvider, Provider landmarkSupplierProvider, Provider updateAreaProvider, Provider connectivityProvider, Provider idProvider, Provider countryAreaPointProvider, Provider areaCodeBoundsProvider) {
      // Makes a new factory per call. The argument order must match the parameter order of
      // newInstance, because get() relies on each field feeding the same position.
      return new LandMarkViewModelFactory(locationProvider, countryAreaProvider, addressLandmarkProvider, areaCodeProvider, fareRateProvider, aroundMeProvider, landmarkIdProvider, translationManagerProvider, landmarkSupplierProvider, updateAreaProvider, connectivityProvider, idProvider, countryAreaPointProvider, areaCodeBoundsProvider);
   }

   /**
    * Passes all fourteen values to the constructor in the order received. A Context named location
    * comes first and AreaCodeBoundsFlowFunction last.
    */
   public static LandMarkViewModel newInstance(Context location, CountryAreaFlowFunction countryArea, AddressLandmarkFlowFunction addressLandmark, AreaCodeFlowFunction areaCode, FareRateFlowFunction fareRate, AroundMeFlowFunction aroundMe, LandmarkIdFlowFunction landmarkId, TranslationManager translationManager, LandmarkSupplier landmarkSupplier, UpdateArea updateArea, ConnectivityLiveData connectivity, IdFlowFunction id, CountryAreaPointFlowFunction countryAreaPoint, AreaCodeBoundsFlowFunction areaCodeBounds) {
      return new LandMarkViewModel(location, countryArea, addressLandmark, areaCode, fareRate, aroundMe, landmarkId, translationManager, landmarkSupplier, updateArea, connectivity, id, countryAreaPoint, areaCodeBounds);
   }

   @Override
   public LandMarkViewModel get() {
      // Casts run left to right, one per provider. For example, if areaCodeProvider returns
      // something other than an AreaCodeFlowFunction, the cast throws at the fourth argument and
      // the ten providers after it are never queried. Every call re-reads all providers, so it
      // gets whatever each provider returns at that moment.
      return newInstance((Context)this.locationProvider.get(), (CountryAreaFlowFunction)this.countryAreaProvider.get(), (AddressLandmarkFlowFunction)this.addressLandmarkProvider.get(), (AreaCodeFlowFunction)this.areaCodeProvider.get(), (FareRateFlowFunction)this.fareRateProvider.get(), (AroundMeFlowFunction)this.aroundMeProvider.get(), (LandmarkIdFlowFunction)this.landmarkIdProvider.get(), (TranslationManager)this.translationManagerProvider.get(), (LandmarkSupplier)this.landmarkSupplierProvider.get(), (UpdateArea)this.updateAreaProvider.get(), (ConnectivityLiveData)this.connectivityProvider.get(), (IdFlowFunction)this.idProvider.get(), (CountryAreaPointFlowFunction)this.countryAreaPointProvider.get(), (AreaCodeBoundsFlowFunction)this.areaCodeBoundsProvider.get());
   }
}
