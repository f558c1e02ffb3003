/*
 * Shows an About screen with the app version, a terms-and-conditions link and a country-specific
 * description that contains a ride-booking link. onCreate inflates the binding and reads the
 * current area before it builds the content, because both links read that area. Tapping the
 * booking link calls proceedAfterAuth. Without a valid token it opens login with a request code,
 * and onActivityResult later resumes pickup selection. With a valid token it opens the active
 * ride, the ride history or the pickup flow, then closes this screen.
 */
package me.com.bravono.v2.ui.sideMenu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import javax.inject.Inject
import me.com.bravono.R
import me.com.bravono.databinding.ActivityAboutV2Binding
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.domain.managers.ActiveRideManager
import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.infrastructure.network.connectivity.NetworkConnectionObserver
import me.com.bravono.infrastructure.repository.CustomerRepository
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.models.Area
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.utils.AppNavigator
import me.com.bravono.utils.UuidProvider
import me.com.bravono.v2.common.extensions.setClickableLinks
import me.com.bravono.v2.ui.history.activities.HistoryActivity
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v2.ui.ride.utils.RideRequestState
import me.com.bravono.v3.MainActivity

class AboutActivityV2 : BaseActivity() {

    private lateinit var binding: ActivityAboutV2Binding
    /**
     * Assigned in onCreate before setupContent runs, because the click listeners later read
     * conditionsUrl and the country code from it.
     */
    private lateinit var area: Area

    @Inject lateinit var translationManager: TranslationManager
    @Inject lateinit var networkConnectionObserver: NetworkConnectionObserver

    companion object {
        /**
         * Passed to the login navigation and checked in onActivityResult, so only the login result
         * resumes the pickup flow.
         */
        private const val REQUEST_CODE_SELECT_PICKUP = 1

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AboutActivityV2::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must be set before setupContent, since getLinkTextIds and the terms link listener both
        // use it.
        area = AreaManager.getInstance().currentArea

        // Setup toolbar
        binding.toolbar.toolbarTitle.text = ""
        binding.toolbar.backButton.setOnClickListener { onBackPressed() }

        // Setup UI
        showAppVersion()
        setupContent()
        observeNetworkConnection(networkConnectionObserver, binding.contentContainer)
    }

    override fun onStart() {
        super.onStart()
        UxCamTracker.tagScreen(ScreenTags.ABOUT_US_SCREEN)
    }

    override fun finish() {
        // Clears the session UUID before the activity closes, and both the pickup and the
        // active-ride paths reach it through finish.
        UuidProvider.clearSessionUuid()
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning successfully from the login screen: continue with pickup selection
        if (requestCode == REQUEST_CODE_SELECT_PICKUP && resultCode == Activity.RESULT_OK) {
            RideRequestFlowActivity.start(
                context = this,
                customRequest = null,
                requestState = RideRequestState.SELECT_PICKUP,
                pickupResult = null
            )
            finish()
        }
    }

    private fun setupContent() {
        // A missing translation becomes an empty string, so the label is blank and the clickable
        // span is registered for "".
        val termsConditionsText = translationManager.translate("terms_and_conditions_title") ?: ""
        binding.tvTermsAndConditions.text = termsConditionsText
        binding.tvTermsAndConditions.setClickableLinks(Pair(termsConditionsText, View.OnClickListener {
            AnalyticsTracker.getInstance().trackTermsAndConditionsClick()
            WebViewActivityV2.startWithTitleString(this, termsConditionsText,
                area.conditionsUrl)
        }))

        // The first id is a format string for the description, and the second is the link text
        // inserted into it.
        val (termsLinkTextId, bookRideTextId) = getLinkTextIds()

        val bookRideText = getString(bookRideTextId)
        // The book-ride text is substituted into the description, so setClickableLinks can find
        // that same text and make it tappable.
        binding.tvTxtDescriptionWithLink.text = getString(termsLinkTextId, bookRideText)

        binding.tvTxtDescriptionWithLink.setClickableLinks(Pair(bookRideText, View.OnClickListener {
            proceedAfterAuth()
        }))
    }

    private fun getLinkTextIds(): Pair<Int, Int> {
        val countryCode = area.country.code

        // Only "JO" gets the Jordan strings; "SA" and every other code, for example "AE", use the
        // KSA pair.
        return when (countryCode) {
            "JO" -> Pair(R.string.about_link_terms_conditions_jo, R.string.about_book_ride_jo)
            "SA" -> Pair(R.string.about_link_terms_conditions_ksa, R.string.about_book_ride_ksa)
            else -> Pair(R.string.about_link_terms_conditions_ksa, R.string.about_book_ride_ksa) // Default to KSA
        }
    }

    private fun showAppVersion() {
        val packageInfo: PackageInfo
        // If the package lookup fails, the method returns and the version label keeps its layout
        // text.
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return
        }

        // longVersionCode exists only from API 28 (P); older devices fall back to the deprecated
        // int versionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.tvAppVersion.text = getString(
                R.string.about_app_version,
                getString(R.string.version_number),
                packageInfo.versionName, packageInfo.longVersionCode.toString()
            )
        } else {
            @Suppress("DEPRECATION")
            binding.tvAppVersion.text = getString(
                R.string.about_app_version,
                getString(R.string.version_number),
                packageInfo.versionName, packageInfo.versionCode.toString()
            )
        }

    }

    private fun proceedAfterAuth() {
        // Login is opened with REQUEST_CODE_SELECT_PICKUP, so a successful return continues in
        // onActivityResult.
        if (!CustomerRepository.getInstance().customer.hasValidToken()) {
            AppNavigator.navigateToLogin(context = this, isNewTask = true,
                requestCode = REQUEST_CODE_SELECT_PICKUP)
        } else {
            val sessionManager = ActiveRideManager.getInstance()

            if (sessionManager.hasActiveRide()) {
                // If rideId is null despite an active ride, nothing is launched, but the activity
                // still finishes.
                sessionManager.rideId?.let { rideId ->
                    if (!sessionManager.hasMultipleRides()) {
                        // With a single active ride, the main screen opens on that ride; with
                        // several rides, the user goes to the history list to choose.
                        MainActivity.MainActivityLauncher.launch(this, rideId)
                    } else {
                        HistoryActivity.launch(this)
                    }

                }
                finish()
            } else {
                // With no active ride, the ride request starts at pickup selection, the same entry
                // point used after a successful login.
                RideRequestFlowActivity.start(
                    context = this,
                    customRequest = null,
                    requestState = RideRequestState.SELECT_PICKUP,
                    pickupResult = null
                )
                finish()
            }
        }
    }

}
