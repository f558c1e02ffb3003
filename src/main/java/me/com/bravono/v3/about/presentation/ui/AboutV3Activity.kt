/*
 * Shows the About screen as Jetpack Compose content inside a view-binding layout, with back and
 * home actions routed through the view model. onCreate inflates the binding, then setup starts the
 * event collectors and sets the Compose content. Back and home can come from direct UI callbacks
 * or from the view model's two event flows, and both paths end in the same handlers. The base
 * context is localized and given a fixed font scale before the activity is created.
 */
package me.com.bravono.v3.about.presentation.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import me.com.bravono.databinding.ComposeViewBinding
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.infrastructure.service.utils.LocaleContextUtils
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v3.about.presentation.viewmodels.AboutViewModel
import me.com.bravono.v3.extensions.setTransparentSystemBars
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

class AboutV3Activity : BaseAboutV3Activity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutV3Activity::class.java))
        }
    }

    val className: String
        get() = AboutV3Activity::class.java.name

    val viewModel: AboutViewModel by viewModels()

    private lateinit var binding: ComposeViewBinding

    private fun setup() {
        observeEvents()
        setUI()
    }

    private fun observeEvents() {
        // repeatOnLifecycle starts both collectors each time the activity reaches STARTED and
        // cancels them when it stops, so emissions while stopped are not handled here.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                // The emitted value is ignored; every emission triggers a back navigation.
                launch { viewModel.primaryEventsFlow.collectLatest { onBackClicked() } }

                launch { viewModel.secondaryEventsFlow.collectLatest { onHomeClicked() } }
            }
        }
    }

    private fun setUI() {
        binding.composeView.setContent {
            AppTheme {
                // Until the LiveData holds a value, the screen treats the network as connected.
                val networkState by viewModel.networkConnectionObserver
                    .observeAsState(true)

                AboutScreen(
                    aboutText = viewModel::translate,
                    onBackPressed = ::onBackClicked,
                    onHomeClicked = ::onHomeClicked,
                    isNetworkConnected = networkState
                )
            }
        }
    }

    private fun onBackClicked() { onBackPressedDispatcher.onBackPressed() }

    private fun onHomeClicked() {
        // No intent flags are set, so this activity stays on the back stack below the new one.
        startActivity(Intent(this, RideRequestFlowActivity::class.java))
    }

    override fun attachBaseContext(newBase: Context?) {
        // When newBase is null, null is passed on to super.
        val applyOverrideConfiguration = newBase?.let { LocaleContextUtils.createLocalizedContext(it) }
        // Keep the layout independent of the system font size
        applyOverrideConfiguration?.resources?.configuration?.fontScale = 1f
        super.attachBaseContext(applyOverrideConfiguration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Forces light mode for the whole app, before super.onCreate so the theme is resolved with
        // it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setTransparentSystemBars()
        super.onCreate(savedInstanceState)
        binding = ComposeViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setup must run after binding is assigned, because setUI reads binding.composeView.
        setup()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this screen tags it again.
        UxCamTracker.tagScreen(ScreenTags.ABOUT_US_SCREEN)
    }

}
