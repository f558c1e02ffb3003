/*
 * Captures the seventeen values needed to add the ride navigation graph and holds off the work
 * until a NavGraphBuilder is supplied. The constructor stores the navigation controller, an action
 * callback, view models for the sybeLia, landmark and post-acceptance flows, several screen state
 * objects and the landmark id. invoke forwards all of them, plus the builder, to
 * RideNavGraphViewKt.addRideNavGraph. Every field is final, so the captured set cannot change
 * after construction.
 */
package me.com.bravono.v3.landmark.presentation.ui.navigation;

import androidx.compose.runtime.State;
import androidx.navigation.NavGraphBuilder;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function1;

import me.com.bravono.v3.sybelia.presentation.ui.components.SybeLiaState;
import me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel;
import me.com.bravono.v3.landmark.presentation.components.ChooseSavedPlaceStates;
import me.com.bravono.v3.landmark.presentation.components.ConfirmDestinationState;
import me.com.bravono.v3.landmark.presentation.components.ConfirmPickupState;
import me.com.bravono.v3.landmark.presentation.components.DestinationSelectionStates;
import me.com.bravono.v3.landmark.presentation.components.PickupSelectionStates;
import me.com.bravono.v3.landmark.presentation.components.RideBookingState;
import me.com.bravono.v3.landmark.presentation.components.SaveLocationState;
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel;
import me.com.bravono.v3.postacceptance.presentation.ui.components.CancellationState;
import me.com.bravono.v3.postacceptance.presentation.ui.components.PostAcceptanceState;
import me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel;

public final class RideNavGraphRoute implements Function1 {
  /**
   * Passed as the first argument to addRideNavGraph.
   */
  public final NavHostController navController;

  /**
   * Untyped one-argument callback handed through untouched; addRideNavGraph decides what it
   * receives.
   */
  public final Function1 onAction;

  public final SybeLiaViewModel sybeLiaViewModel;

  /**
   * The State object itself is kept rather than a snapshot of its value, so the graph code reads
   * whatever value it holds when it runs.
   */
  public final State stateHolder;

  public final DestinationSelectionStates callbacks;

  public final SaveLocationState screenState;

  public final SybeLiaState sybeLiaCallbacks;

  public final ConfirmPickupState mapState;

  public final ConfirmDestinationState mapCallbacks;

  public final PickupSelectionStates bottomSheetState;

  public final PostAcceptanceViewModel postAcceptanceViewModel;

  /**
   * The only plain value among the captured arguments; it is forwarded unchanged.
   */
  public final String landmarkId;

  public final PostAcceptanceState postAcceptanceCallbacks;

  public final CancellationState postAcceptanceActions;

  public final RideBookingState landmarkCallbacks;

  /**
   * Landmark view model forwarded second to last, just before landmarkActions.
   */
  public final LandMarkViewModel landMarkViewModel;

  public final ChooseSavedPlaceStates landmarkActions;

  /**
   * Parameters arrive in the same order they are forwarded in invoke, which keeps the mapping to
   * addRideNavGraph easy to check when either signature changes. The constructor only stores
   * references and validates nothing.
   */
  public RideNavGraphRoute(NavHostController navController, Function1 onAction,
      SybeLiaViewModel sybeLiaViewModel, State stateHolder,
      DestinationSelectionStates callbacks, SaveLocationState screenState,
      SybeLiaState sybeLiaCallbacks, ConfirmPickupState mapState,
      ConfirmDestinationState mapCallbacks, PickupSelectionStates bottomSheetState,
      PostAcceptanceViewModel postAcceptanceViewModel, String landmarkId,
      PostAcceptanceState postAcceptanceCallbacks, CancellationState postAcceptanceActions,
      RideBookingState landmarkCallbacks, LandMarkViewModel landMarkViewModel,
      ChooseSavedPlaceStates landmarkActions) {
    this.navController = navController;
    this.onAction = onAction;
    this.sybeLiaViewModel = sybeLiaViewModel;
    this.stateHolder = stateHolder;
    this.callbacks = callbacks;
    this.screenState = screenState;
    this.sybeLiaCallbacks = sybeLiaCallbacks;
    this.mapState = mapState;
    this.mapCallbacks = mapCallbacks;
    this.bottomSheetState = bottomSheetState;
    this.postAcceptanceViewModel = postAcceptanceViewModel;
    this.landmarkId = landmarkId;
    this.postAcceptanceCallbacks = postAcceptanceCallbacks;
    this.postAcceptanceActions = postAcceptanceActions;
    this.landmarkCallbacks = landmarkCallbacks;
    this.landMarkViewModel = landMarkViewModel;
    this.landmarkActions = landmarkActions;
  }

  /**
   * Runs on each call of this Function1, so the graph can be added to several builders with the
   * same captured values.
   */
  @Override
  public final Object invoke(Object args) {
    // Arguments must follow addRideNavGraph's parameter order exactly. The incoming argument goes
    // last and must be a NavGraphBuilder, or the cast throws. The returned value passes through unchanged.
    return RideNavGraphViewKt.addRideNavGraph(navController, onAction, sybeLiaViewModel, stateHolder, callbacks, screenState, sybeLiaCallbacks, mapState, mapCallbacks, bottomSheetState, postAcceptanceViewModel, landmarkId, postAcceptanceCallbacks, postAcceptanceActions, landmarkCallbacks, landMarkViewModel, landmarkActions, (NavGraphBuilder)args);
  }
}
