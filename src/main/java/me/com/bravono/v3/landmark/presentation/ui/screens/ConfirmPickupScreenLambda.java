/*
 * Packages the five arguments for ConfirmPickupScreenKt.onConfirmClick into a no-argument
 * function, so a confirm action can be handed to UI code and run later. invoke passes the stored
 * selection callback, pickup state, navigation controller, RideHailingRequest and context, and
 * returns onConfirmClick's result.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens;

import app.velverel.RideHailingRequest;

import android.content.Context;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import me.com.bravono.v3.landmark.presentation.components.ConfirmPickupState;

public final class ConfirmPickupScreenLambda implements Function0 {
  public final Function1 onSelect;

  public final ConfirmPickupState callbacks;

  public final NavHostController navController;

  public final RideHailingRequest locationProvider;

  public final Context context;

  public ConfirmPickupScreenLambda(Function1 onSelect, ConfirmPickupState callbacks,
      NavHostController navController, RideHailingRequest locationProvider, Context context) {
    this.onSelect = onSelect;
    this.callbacks = callbacks;
    this.navController = navController;
    this.locationProvider = locationProvider;
    this.context = context;
  }

  @Override
  public final Object invoke() {
    // Each call reruns onConfirmClick with the same captured objects.
    return ConfirmPickupScreenKt.onConfirmClick(onSelect, callbacks, navController, locationProvider, context);
  }
}
