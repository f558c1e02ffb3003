package me.com.bravono.v3.promo.ui.viewmodel;

import app.landmark.LandmarkSupplier;

import android.content.Context;

import bb.e_2;

/**
 * Builds a new PromoCodeViewmodel on every get call; no instance is cached.
 */
public final class PromoCodeViewmodelFactory implements e_2 {
  private final e_2 dependencyProvider;

  private final e_2 contextProvider;

  /**
   * Context comes first here, and create passes its arguments through in the same order.
   */
  private PromoCodeViewmodelFactory(e_2 contextProvider, e_2 dependencyProvider) {
    this.contextProvider = contextProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static PromoCodeViewmodelFactory create(e_2 contextProvider, e_2 dependencyProvider) {
    return new PromoCodeViewmodelFactory(contextProvider, dependencyProvider);
  }

  public static PromoCodeViewmodel newInstance(Context context, LandmarkSupplier landmarkSupplier) {
    return new PromoCodeViewmodel(context, landmarkSupplier);
  }

  @Override
  public PromoCodeViewmodel get() {
    // Each cast throws ClassCastException if its field yields a value of another type.
    return newInstance((Context) contextProvider.get(), (LandmarkSupplier) dependencyProvider.get());
  }
}
