package me.com.bravono.onboarding.ui.splash

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.navigation.DarbNavigation
import javax.inject.Inject
import kotlinx.coroutines.launch
import me.com.bravono.deepLink.childNavigationRouter.ChildNavigationRouter
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowBaseActivity
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import me.com.bravono.v3.MainActivity
import me.com.bravono.v3.onboarding.navigation.NavigationItem
import me.com.bravono.v3.onboarding.ui.OnboardingActivity
import me.com.raltatia.repos.TranslationManager

/**
 * The launcher. It shows the splash animation while the view model checks the session, resolves
 * the area and loads the remote config, then opens onboarding (no valid session), the ride in
 * progress, or the home screen, and finishes so Back never returns here.
 */
class SplashActivity : SplashActivityBase<SplashViewModel>() {

    companion object {
        /**
         * Set when the app was opened through a deep link (push, AppsFlyer). The pending route is
         * kept in DarbNavigation for the next screen.
         */
        @JvmStatic
        var isOpenedFromDeepLink: Boolean = false
            private set

        @JvmStatic
        fun setOpenedFromDeepLink(openedFromDeepLink: Boolean) {
            isOpenedFromDeepLink = openedFromDeepLink
        }

        /**
         * Restarts the app from the splash as the root of a new task, also from a non-activity
         * context.
         */
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, SplashActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var translationManager: TranslationManager

    @Inject
    lateinit var networkObserver: ConnectivityLiveData

    override val viewModel: SplashViewModel by viewModels()

    override val screenName: String
        get() = SplashActivity::class.java.name

    // Guards against a second navigation when the config event is sent again.
    private var hasNavigated = false

    // Set while the area lookup waits for the network to come back.
    private var waitingForNetwork = false

    @Composable
    override fun Content() {
        SplashScreen()
    }

    override fun onViewReady() {
        handleDeepLink(intent)
        app.applinks.AppLinkHandler.resolveAppLink(this)
        viewModel.trackAppOpen()
        viewModel.checkForUpdate()
        viewModel.fetchAppConfigFromS3()
        observeNavigation()
        observeNetwork()
        viewModel.resolveLocation(true, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleDeepLink(intent)
    }

    /**
     * An ACTION_VIEW intent with data (push, shortcut or link) stores the route it resolves to
     * for the screen opened next.
     */
    private fun handleDeepLink(intent: Intent?) {
        val data = intent?.data ?: return
        if (intent.action == Intent.ACTION_VIEW) {
            ChildNavigationRouter.toNavigationModel(data)?.let {
                DarbNavigation.navigationModel = it
            }
            setOpenedFromDeepLink(true)
        }
    }

    private fun observeNavigation() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigationFlow.collect { event ->
                    when (event) {
                        SplashEvent.AreaReadyEvent -> Unit
                        // Without an allowed area the config is still loaded, and the next screen
                        // shows the out-of-service state.
                        SplashEvent.AreaFailedEvent -> viewModel.fetchRemoteConfig()
                        SplashEvent.AreaPendingEvent -> waitingForNetwork = true
                        SplashEvent.ConfigReadyEvent -> navigateNext()
                    }
                }
            }
        }
    }

    /**
     * While the area lookup is pending for lack of network, it is retried as soon as the network
     * is back.
     */
    private fun observeNetwork() {
        networkObserver.observe(this) { connected ->
            if (connected == true && waitingForNetwork) {
                waitingForNetwork = false
                viewModel.resolveLocation(true, this)
            }
        }
    }

    private fun navigateNext() {
        if (hasNavigated || isFinishing) return
        // A forced update (asked for by the version check or the backend) stops the start here: the
        // dialog can't be dismissed and its button opens the store.
        if (RidePreferences.getForceUpdate()) {
            me.com.bravono.utils.Utils.showForceUpdateDialog(supportFragmentManager)
            return
        }
        hasNavigated = true
        when {
            !viewModel.isSessionValid() -> OnboardingActivity.start(this)
            // A signed-in customer without a name completes the profile step first.
            viewModel.isNameMissing() ->
                OnboardingActivity.start(this, startDestination = NavigationItem.GeneralInformation.path)
            viewModel.hasActiveRide() && viewModel.hasPendingRide() ->
                MainActivity.startWithRideId(this, RidePreferences.getActiveRideID())
            else -> openHome()
        }
        finish()
    }

    /**
     * Opens the home screen with the push, voucher and shortcut extras this screen was started
     * with, marked as coming from the splash so they are not sent back here.
     */
    private fun openHome() {
        val home = Intent(this, RideRequestFlowActivity::class.java)
        intent?.extras?.let { home.putExtras(it) }
        home.putExtra(RideRequestFlowBaseActivity.IS_FROM_SPLASH_KEY, true)
        startActivity(home)
    }
}
