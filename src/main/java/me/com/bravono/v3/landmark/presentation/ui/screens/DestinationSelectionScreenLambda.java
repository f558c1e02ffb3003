/*
 * Adapts DestinationSelectionScreenKt.showLandMarkBody to Compose's two-argument function shape.
 * The constructor captures the modifier, enabled flag, navigation controller, two MutableState
 * holders, selection callback, state object and an int. d supplies them together with the composer
 * and integer received at call time.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import me.com.bravono.v3.landmark.presentation.components.DestinationSelectionStates;

public final class DestinationSelectionScreenLambda implements Function2 {
  public final androidx.compose.ui.Modifier modifier;

  public final boolean enabled;

  public final NavHostController navController;

  public final MutableState sheetState;

  public final Function1 onSelect;

  public final DestinationSelectionStates callbacks;

  public final MutableState listState;

  /**
   * Passed unchanged as the int argument just ahead of the composer.
   */
  public final int flags;

  public DestinationSelectionScreenLambda(androidx.compose.ui.Modifier modifier, boolean enabled,
      NavHostController navController, MutableState sheetState, Function1 onSelect,
      DestinationSelectionStates callbacks, MutableState listState, int flags) {
    this.modifier = modifier;
    this.enabled = enabled;
    this.navController = navController;
    this.sheetState = sheetState;
    this.onSelect = onSelect;
    this.callbacks = callbacks;
    this.listState = listState;
    this.flags = flags;
  }

  @Override
  public final Object invoke(Object $composer, Object return$) {
    // Only forwards to d, so both entry points behave the same.
    return d($composer, return$);
  }

  public final Object d(Object $composer, Object return$) {
    // The first call argument must be a Composer and the second an Integer, or the casts throw
    // ClassCastException.
    return DestinationSelectionScreenKt.showLandMarkBody(modifier, enabled, navController, sheetState, onSelect, callbacks, listState, flags, (Composer)$composer, (Integer)return$);
  }
}
