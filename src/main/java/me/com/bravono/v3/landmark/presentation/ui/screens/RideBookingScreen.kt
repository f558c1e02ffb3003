/*
 * Hosts the existing RideBookingFragment inside Compose through a view binding and wires it to
 * navigation, both view models, the map event callback and the activity's listeners. When
 * `state.reload` turns true, a key flip throws away the binding and inflates a fresh one with a
 * new fragment. Fare estimates from state are pushed into whichever fragment instance was last
 * captured. The column's measured height is reported to the landmark view model.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import android.util.Log
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.navigation.NavController
import app.map.event.MapEvent
import kotlinx.coroutines.delay
import me.com.bravono.databinding.RideBookingFragmentContainerBinding
import me.com.bravono.v2.ui.ride.fragments.RideBookingFragment
import me.com.bravono.v3.MainActivity
import me.com.bravono.v3.extensions.navigationBarsPaddingIf
import me.com.bravono.v3.landmark.presentation.components.RideBookingState
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel
import me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel
import me.com.synetra.theme.common.DimensionTokens

@Composable
fun RideBookingScreen(
    navController: NavController,
    state: RideBookingState,
    onEvent: (MapEvent) -> Unit = {},
    viewModel: LandMarkViewModel,
    postAcceptanceViewModel: PostAcceptanceViewModel
) {
    // Get activity reference
    val activity = LocalActivity.current as? MainActivity

    // Stores the reload trigger state
    var reloadTrigger by remember { mutableStateOf(true) }
    // Keep reference to the fragment for applying fare estimates
    val rideBookingFragmentRef = remember { mutableStateOf<RideBookingFragment?>(null) }

    // LaunchedEffect to handle the reload trigger logic
    LaunchedEffect(state.reload) {
        // This only reruns when `state.reload` changes, so a reload that stays true does not
        // trigger again. Each flip of the key disposes the binding, so the view is rebuilt at
        // false and again at true.
        if (state.reload) {
            reloadTrigger = false // Change the key so the view gets recreated
            delay(300) // Keep it false for 300ms
            reloadTrigger = true
        }
    }

    // LaunchedEffect to handle fare estimates update
    LaunchedEffect(state.fareEstimates?.fareEstimates) {
        // If the fragment has not been captured yet, these estimates are skipped, and the effect
        // only runs again when the estimates change.
        state.fareEstimates?.fareEstimates?.let { fareEstimates ->
            rideBookingFragmentRef.value?.applyFareEstimates(fareEstimates)
        }
    }

    Column(
        modifier = Modifier
            .onSizeChanged { size ->
                Log.d("RideBookingScreen", "Composable height: ${size.height} px")
                // The height is in pixels and is sent on first layout and on every resize.
                viewModel.setRideBookingHeight(size.height)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fragment view is recreated whenever the reload trigger changes
        key(reloadTrigger) {
            AndroidViewBinding(
                factory = { inflater, parent, attach ->
                    RideBookingFragmentContainerBinding.inflate(inflater, parent, attach).also {
                        // `commitNow` attaches the fragment synchronously, so the update block
                        // below can find it and see it as added. With no MainActivity, no fragment
                        // is added and the update block does nothing.
                        activity?.supportFragmentManager?.beginTransaction()?.add(it.container, RideBookingFragment(), null)?.commitNow()
                    }
                }
            ) {
                // The update block runs after inflation and again on recomposition, so every
                // setter below may be called more than once on the same fragment.
                val fragment =
                    container.getFragment<RideBookingFragment>()
                if (fragment != null) {
                    if (fragment.isAdded) {
                        // After a reload, this points at the newly created fragment instance.
                        rideBookingFragmentRef.value = fragment
                        fragment.setNavController(navController)
                        fragment.setLandmarkViewModel(viewModel)
                        fragment.setPostAcceptanceViewModel(postAcceptanceViewModel)
                        fragment.setExecuteAction {
                            // The fragment's action only asks the map to show its loader.
                            onEvent(MapEvent.ShowLoader(true))
                        }
                        // Set activity as listener for ETA and ride ID callbacks
                        if (activity != null) {
                            // The activity serves as both the ETA listener and the ride ID
                            // listener.
                            fragment.setEtaUpdateListener(activity)
                            fragment.setRideIdListener(activity)
                        }

                    }
                }

            }
        }
        // This empty Spacer sits below the AndroidViewBinding and reserves the navigation bar area.
        Spacer(modifier = Modifier.navigationBarsPaddingIf(DimensionTokens.navigationBarPaddingEnabled))

    }
}
