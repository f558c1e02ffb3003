package me.com.bravono.v3.landmark.presentation.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.c0_2;
import androidx.navigation.o_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import me.com.bravono.v3.landmark.presentation.components.DestinationSelectionStates;

public final class DestinationSelectionScreenLambda implements Function2 {
  public final androidx.compose.ui.j_2 modifier;

  public final boolean enabled;

  public final o_2 navController;

  public final c0_2 sheetState;

  public final Function1 onSelect;

  public final DestinationSelectionStates callbacks;

  public final c0_2 listState;

  /**
   * Passed unchanged to showLandMarkBody on every call, alongside the Integer received by d.
   */
  public final int flags;

  public DestinationSelectionScreenLambda(androidx.compose.ui.j_2 modifier, boolean enabled,
      o_2 navController, c0_2 sheetState, Function1 onSelect,
      DestinationSelectionStates callbacks, c0_2 listState, int flags) {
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
  public final Object d(Object $composer, Object return$) {
    return DestinationSelectionScreenKt.showLandMarkBody(modifier, enabled, navController, sheetState, onSelect, callbacks, listState, flags, (Composer)$composer, (Integer)return$);
  }
}
