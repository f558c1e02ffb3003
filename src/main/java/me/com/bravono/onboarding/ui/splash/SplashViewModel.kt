/*
 * Drives the splash screen's startup sequence by holding three state flows and turning their
 * changes into one-off SplashEvents for the screen. resolveLocation moves the location state
 * through a loading value to a result. When the area is loaded, the location observer emits
 * AreaReadyEvent and starts the remote config fetch. When that fetch completes, the config
 * observer loads translations, applies logger settings and emits ConfigReadyEvent. Each public
 * fetch method blocks re-entry only while its state holds the in-progress value, and the remaining
 * helpers read customer, ride and area singletons for the screen's routing decisions.
 */
package me.com.bravono.onboarding.ui.splash

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import app.di.AppComponent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import me.com.bravono.di.hilt.modules.mtls.CertificateManager
import me.com.bravono.di.hilt.modules.mtls.CertificateManagerImpl
import me.com.bravono.domain.managers.ActiveRideManager
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.firebase.remoteconfig.ServiceStateChecker
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.ValneTixLogger
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.utils.SessionValidator
import me.com.bravono.models.Area
import me.com.bravono.models.UserProfile
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.ConfigEndpoints
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.v2.common.utils.AreaLocator
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import me.com.raltatia.repos.TranslationManager
import app.state.Mode
import app.state.Phase
import app.state.Tier
import version.VersionChecker

class SplashViewModel constructor(
    private val s3Endpoint: ConfigEndpoints,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val easyValidateHelper: SessionValidator,
    private val translationManager: TranslationManager,
    private val certificateManagerImpl: CertificateManagerImpl,
    override val dataManager: AppComponent
) :
    BaseViewModel(dataManager), CertificateManager {

    // Config fetch state
    private val fetchState = MutableStateFlow<Mode>(Mode.Auto)
    /**
     * Mode.On marks a fetch in flight, Manual a success and Off a failure, while Auto is the value
     * before checkForUpdate first runs.
     */
    val fetchStateFlow: StateFlow<Mode> = fetchState.asStateFlow()

    // Location/Area state
    private val locationState = MutableStateFlow<Tier>(Tier.Urgent)
    /**
     * Urgent before any lookup and Medium while loading, then Critical for a loaded area, High for
     * no network and Low for forbidden; only the last three lead to events.
     */
    val locationStateFlow: StateFlow<Tier> = locationState.asStateFlow()

    // Remote Config state
    private val remoteConfigState = MutableStateFlow<Phase>(Phase.Stop)
    /**
     * Stop until the first fetch and End while fetching, then Start or Middle depending on the
     * success argument; only Start triggers the config observer.
     */
    val remoteConfigFlow: StateFlow<Phase> = remoteConfigState.asStateFlow()

    // One-off events for the screen
    private val navigationChannel = Channel<SplashEvent>()
    /**
     * The channel has default capacity, so each send suspends the observing coroutine until the
     * screen collects the event, and receiveAsFlow hands each event to a single collector.
     */
    val navigationFlow = navigationChannel.receiveAsFlow()

    /**
     * Both collectors start at construction, so the initial values Urgent and Stop are collected
     * at once and fall into the else branches without sending anything.
     */
    init {
        // Observe state changes and send events
        observeLocationAreaState()
        observeRemoteConfigState()
    }

    // MARK: - Public Functions (No return values)

    /**
     * Fetch config through the validate helper unless a fetch is already running
     */
    fun checkForUpdate() {
        // For example, a second call while the state is On returns at once, but after success the
        // state is Manual, so a later call fetches again.
        if (fetchState.value != Mode.On) {
            fetchState.value = Mode.On
            easyValidateHelper.fetchConfig(object : ApiCallback<UserProfile> {
                override fun onSucceed(apiResponseData: ApiResponseData<out UserProfile>) {
                    fetchState.value = Mode.Manual
                }

                override fun onFailed(apiResponseData: ApiResponseData<out UserProfile>) {
                    fetchState.value = Mode.Off
                }
            })
        }
    }

    /**
     * Resolve area from location
     */
    fun resolveLocation(bool: Boolean, context: Context) {
        // Only the in-flight value Medium blocks a new lookup, so calling again after any result
        // starts a fresh one.
        if (locationState.value != Tier.Medium) {
            locationState.value = Tier.Medium
            AreaLocator.loadArea(bool, object : AreaLocator.AreaListener {
                override fun onAreaLoaded(area: Area) {
                    // Errors while storing the area in AreaManager are swallowed and the state
                    // still becomes Critical, which still sends AreaReadyEvent and starts the
                    // remote config fetch.
                    runCatching {
                        AreaManager.getInstance().run {
                            setCurrentArea(area, false, null)
                            setEnabled(false)
                        }
                    }
                    locationState.value = Tier.Critical
                }

                override fun onNetworkUnavailable() {
                    locationState.value = Tier.High
                }

                override fun onForbidden() {
                    locationState.value = Tier.Low
                }
            }, context)
        }
    }

    /**
     * Fetch remote config
     */
    fun fetchRemoteConfig(success: Boolean = false) {
        // Only the in-flight value End blocks a new fetch; after Start or Middle a call fetches
        // again.
        if (remoteConfigState.value != Phase.End) {
            remoteConfigState.value = Phase.End
            // The location observer calls this with no argument, so success is false and the
            // result is Phase.Start, which runs the config observer's setup steps.
            RemoteConfigProvider.fetchAndActivate { status ->
                updateRemoteConfigState(success, status)
            }
        }
    }

    // The new state follows [success], not the fetch result passed as [status]
    private fun updateRemoteConfigState(success: Boolean, status: Boolean) {
        remoteConfigState.value = if (success) Phase.Middle else Phase.Start
    }

    // MARK: - Helper functions for state access

    fun getSessionId(): String? {
        return CustomerRepositoryImpl.getInstance().customer.token
    }

    fun getLoginToken(): String? {
        return CustomerRepositoryImpl.getInstance().customer.token
    }

    fun isSessionValid(): Boolean {
        return CustomerRepositoryImpl.getInstance().customer.hasValidToken()
    }

    fun isNameMissing(): Boolean {
        val name = CustomerRepositoryImpl.getInstance().customer.name
        // Null and empty names both count as missing, but a name made only of spaces does not.
        return name.isNullOrEmpty()
    }

    fun isLocationLoaded(): Boolean {
        return locationState.value == Tier.Critical
    }

    fun hasPendingRide(): Boolean {
        // True only when the customer has a non-null token and the phone verification flag is not
        // set.
        return CustomerRepositoryImpl.getInstance().customer.token != null && !RidePreferences.isPhoneVerification();
    }

    fun hasActiveRide(): Boolean {
        // Either source is enough: a null manager ride id with a blank stored id returns false,
        // while a stored id such as "abc" alone returns true.
        return ActiveRideManager.getInstance()
            .rideId != null || !RidePreferences.getActiveRideID().isBlank()
    }

    fun isAreaEnabled(): Boolean {
        val disabledAreaConfig = RemoteConfigProvider.disableAreaConfig
        val currentArea = AreaManager.getInstance().getCurrentArea()
        // The let only names the config value, and the answer comes entirely from
        // ServiceStateChecker applied to the current area.
        return disabledAreaConfig.let { config ->
            ServiceStateChecker.isAreaAvailable(currentArea, config)
        }
    }

    // MARK: - State Observers

    private fun observeLocationAreaState() {
        viewModelScope.launch {
            // A StateFlow keeps only its latest value, so a state replaced before this collector
            // resumes, for instance while a send is suspended, is never seen and sends no event.
            locationState.collect { state ->
                when (state) {
                    // Because send suspends until the screen takes AreaReadyEvent, the city is
                    // logged and the config fetch starts only after the screen has received the
                    // event.
                    Tier.Critical -> {
                        navigationChannel.send(SplashEvent.AreaReadyEvent)
                        logCurrentCity()
                        fetchRemoteConfig()
                    }

                    Tier.Low -> {
                        navigationChannel.send(SplashEvent.AreaFailedEvent)
                    }

                    Tier.High -> {
                        navigationChannel.send(SplashEvent.AreaPendingEvent)
                    }

                    else -> { /* Other states send no event */
                    }
                }
            }
        }
    }

    private fun observeRemoteConfigState() {
        viewModelScope.launch {
            remoteConfigState.collect { state ->
                when (state) {
                    // Translations are loaded from remote config values before the refresh, and
                    // the event is sent last, after the translation and logger calls have been
                    // made.
                    Phase.Start -> {
                        loadTranslationFiles()
                        refreshTranslations()
                        applyValneTixSettings()
                        navigationChannel.send(SplashEvent.ConfigReadyEvent)
                    }

                    else -> { /* Other states send no event */
                    }
                }
            }
        }
    }

    // MARK: - CertificateManager Implementation

    override suspend fun refreshCertificate(): Boolean {
        // Delegating to the injected implementation lets this view model itself serve as the
        // CertificateManager.
        return certificateManagerImpl.refreshCertificate()
    }

    // MARK: - Business Logic

    fun trackAppOpen() {
        AnalyticsTracker.getInstance().trackLaunch()
        EventTracker.trackEvent(
            CleverTapKeys.EventNames.appOpenSuccess,
            TrackingEvent("app_open", "AppOpen")
        )
    }

    fun fetchAppConfigFromS3() {
        // The response goes to VersionCheckCallback, which may set the force-update flag.
        s3Endpoint.fetchUrlContent(
            "https://s3.amazonaws.com/example-assets/live/android/passenger",
            VersionCheckCallback()
        )
    }

    fun refreshTranslations() {
        translationManager.refresh()
    }

    fun applyValneTixSettings() {
        // A missing or non-numeric retention value falls back to 15, so "30" gives 30 and "abc"
        // gives 15; the parsed number is what setLogLevel receives.
        val isPulseLogsEnabled =
            RemoteConfigProvider.getBooleanConfig("is_pulse_point_enabled")
        val pulseRetentionDays =
            RemoteConfigProvider.getRemoteString("pulse_point_logs_retention_days")
                .toIntOrNull() ?: 15

        ValneTixLogger.setDebugMode(isPulseLogsEnabled)
        ValneTixLogger.setLogLevel(pulseRetentionDays)
    }

    fun loadTranslationFiles() {
        // The country acronym is null when no area is set, and that null is passed on to
        // loadTranslations.
        val currentArea = AreaManager.getInstance()?.getCurrentArea()
        translationManager.loadTranslations(
            RemoteConfigProvider.getRemoteString("translations_file_url"),
            RemoteConfigProvider.getRemoteString("translations_file_version"),
            currentArea?.country?.acronym,
            RemoteConfigProvider.getRemoteString("translation_files_available")
        )
    }

    fun logCurrentCity() {
        // No user property is set when there is no current area or the area has no name.
        val cityName = AreaManager.getInstance().currentArea?.name
        cityName?.let { firebaseAnalytics.setUserProperty("current_city", it) }
    }

    /**
     * Version check callback
     */
    private class VersionCheckCallback : ApiCallback<String?> {
        /**
         * A null model does nothing, and runCatching swallows any exception from the version check
         * or the preference write; this callback only sets the flag to true and never clears it.
         */
        override fun onSucceed(apiResponseData: ApiResponseData<out String?>) {
            runCatching {
                apiResponseData.model?.let { response ->
                    if (VersionChecker.isUpdateAvailable(response, "21.26.3")) {
                        RidePreferences.setForceUpdate(true)
                    }
                }
            }
        }
    }
}
