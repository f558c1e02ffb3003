/*
 * Hosts a Compose screen for linking a Belnefen number, backed by an activity-scoped
 * BelnefenViewModel. On first composition it asks the view model to load the transaction. It then
 * renders the view model's UI state and connectivity. It turns each non-empty link message into a
 * snackbar, and routes back, book-ride and burn-banner events from the view model into finishing
 * or launching other activities. Companion helpers let callers open the screen from a Context or a
 * Fragment.
 */
package me.com.bravono.v3.belnefen.presentation.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v3.extensions.setTransparentSystemBars
import me.com.bravono.v3.rewards.presentation.components.CustomSnackBar
import me.com.bravono.v3.rewards.presentation.components.LinkBelnefenNumberScreen
import me.com.bravono.v3.rewards.presentation.components.EnterPointsAction as BelnefenAction
import me.com.bravono.v3.belnefen.presentation.viewmodel.BelnefenViewModel
import me.com.bravono.walletrevamp.ui.MyWalletActivity
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.DimensionTokens

/**
 * Activity that presents the Belnefen number-linking screen.
 */
class BelnefenLinkActivity : BelnefenLinkComponentActivity() {

    /**
     * Created lazily through viewModels(), so the same instance survives configuration changes and
     * keeps state and pending events.
     */
    private val viewModel: BelnefenViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentSystemBars()
        setContent {
            AppTheme {
                val state by viewModel.uiState.collectAsState()

                // The initial value of true makes the screen assume it is online until the
                // LiveData emits its first value.
                val isConnected by viewModel.networkConnectionObserver.observeAsState(true)

                val coroutineScope = rememberCoroutineScope()
                val snackBarHostState = remember { SnackbarHostState() }
                // Keyed on Unit, so the load runs once when this content enters composition and
                // not on every recomposition.
                LaunchedEffect(Unit) {
                    viewModel.getBelnefenTransaction()
                }

                // Handle link Belnefen messages
                val currentMessage = state.linkBelnefenMessage
                // The message is copied into currentMessage and then cleared in state. The
                // recomposition that follows sees an empty string, so a message such as "Linked"
                // is shown once instead of again on each recomposition.
                if (currentMessage.isNotEmpty()) {
                    viewModel.setMessage("")
                    // showSnackbar suspends until the snackbar is dismissed, so it runs in a
                    // remembered scope rather than blocking composition.
                    coroutineScope.launch {
                        snackBarHostState.showSnackbar(
                            message = currentMessage,
                            duration = SnackbarDuration.Long
                        )
                    }
                }

                // Collect events
                LaunchedEffect(Unit) {
                    // The collector lives as long as this composition. Any event not matched below
                    // falls into the empty else branch and is ignored here.
                    viewModel.actionEvents.collect { event ->
                        when (event) {
                            BelnefenAction.OnBackClick -> {
                                finish()
                            }

                            BelnefenAction.OnBookRideClick -> {
                                // This activity is not finished, so pressing back from the ride
                                // flow returns to this screen.
                                RideRequestFlowActivity.start(this@BelnefenLinkActivity)
                            }

                            BelnefenAction.OnBurnBannerClick -> {
                                // The option is tracked before the wallet screen is launched.
                                AnalyticsTracker.getInstance()
                                    .trackOption( "Earn Registration")
                                MyWalletActivity.launch(this@BelnefenLinkActivity)
                            }

                            else -> {}
                        }
                    }
                }

                // The snackbar host takes the connectivity flag, so the custom snackbar can react
                // to being offline.
                Scaffold(
                    snackbarHost = {
                        CustomSnackBar(
                            isConnected, snackBarHostState, Alignment.TopCenter,
                            R.drawable.ic_cancellation_reason_3, DimensionTokens.iconSize()
                        )
                    }
                ) { innerPadding ->
                    Box(
                        modifier = Modifier
                            .padding(innerPadding),
                        contentAlignment = Alignment.Center
                    ) {
                        // User actions go straight to the view model. Events it emits come back
                        // through actionEvents above.
                        LinkBelnefenNumberScreen(
                            uiState = state,
                            onAction = viewModel::onAction,
                            isConnected = isConnected,
                            isLoading = state.showProgress
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Start activity from context
         */
        @JvmStatic
        fun startFromContext(context: Context) {
            // The intent carries no extras, so the screen gets all its data from the view model.
            val intent = Intent(context, BelnefenLinkActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Start activity from fragment
         */
        @JvmStatic
        fun startFromFragment(fragment: Fragment) {
            // Uses fragment.context, so the fragment is expected to be attached when this is
            // called.
            val intent = Intent(fragment.context, BelnefenLinkActivity::class.java)
            // Launching through the fragment rather than its activity keeps the call tied to the
            // fragment.
            fragment.startActivity(intent)
        }
    }
}
