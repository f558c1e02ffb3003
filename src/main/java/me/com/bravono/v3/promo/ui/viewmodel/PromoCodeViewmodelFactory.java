/*
 * Builds a PromoCodeViewmodel from two providers: get reads a Context from contextProvider and a
 * LandmarkSupplier from dependencyProvider, then passes both to newInstance, which calls the
 * constructor directly.
 */
package me.com.bravono.v3.promo.ui.viewmodel;

import app.landmark.LandmarkSupplier;

import android.content.Context;

import dagger.internal.Provider;

public final class PromoCodeViewmodelFactory implements dagger.internal.Factory {
  private final Provider dependencyProvider;

  private final Provider contextProvider;

  private PromoCodeViewmodelFactory(Provider contextProvider, Provider dependencyProvider) {
    this.contextProvider = contextProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static PromoCodeViewmodelFactory create(Provider contextProvider, Provider dependencyProvider) {
    return new PromoCodeViewmodelFactory(contextProvider, dependencyProvider);
  }

  public static PromoCodeViewmodel newInstance(Context context, LandmarkSupplier landmarkSupplier) {
    return new PromoCodeViewmodel(context, landmarkSupplier);
  }

  @Override
  public PromoCodeViewmodel get() {
    // Each call asks both providers again and builds a new view model; a provider value of the
    // wrong type fails here with a ClassCastException.
    return newInstance((Context) contextProvider.get(), (LandmarkSupplier) dependencyProvider.get());
  }
}
