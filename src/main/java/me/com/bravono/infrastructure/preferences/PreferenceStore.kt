/*
 * Keeps the app's key-value settings in one preference store, encrypted where the platform allows,
 * and offers string-based reads and writes on it. The store opens lazily on first use through
 * openPreferences, which tries an encrypted file protected by a keystore master key and otherwise
 * falls back to a cleared plain file of the same name. Every value is written as its toString
 * text, and getValueOrDefault parses it back by the type of the default. initialize or
 * setAppContext must run before any read or write, and migrateLegacyPrefs copies the older
 * preference files into this store.
 */
package me.com.bravono.infrastructure.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.security.KeyStore

object PreferenceStore {

    /**
     * Names of the preference files: appPreferenceFile backs the current store, and the next four
     * are the files read by migrateLegacyPrefs.
     */
    object PrefFileNames {
        const val appPreferenceFile = "app_preference"
        const val testFile = "test"
        const val prefsFile = "prefs"
        const val recentAddressesFile = "recentAddressesCache"
        const val rideHailingDataFile = "RideHailingDataManagerV2"
        const val walletBalanceFile = "WalletBalanceAndValidation"

    }

    /**
     * Keys for values held in the single store; androidKeyStoreName and masterKeyAlias are not
     * preference keys but are used by buildMasterKey to reach the keystore entry.
     */
    object PrefKeys {
        const val phoneVerificationKey = "PREFS_PHONE_VERIFICATION"
        const val forceUpdateKey = "force_update"
        const val announcementDismissedKey = "PREF_ANNOUNCEMENT_DISMISSED"
        const val serviceWarningDismissedKey = "PREF_SERVICE_WARNING_DISMISSED"
        const val lastFetchTimeKey = "last_fetch_time"
        const val firstLaunchKey = "PREFS_FIRST_LAUNCH"
        const val openPlayStoreKey = "PREFS_OPEN_PLAY_STORE"
        const val selectedSquadIdKey = "prefs_selected_squad_id"
        const val dynamicTranslationsVersionKey = "DYNAMIC_TRANSLATIONS_VERSION"
        const val driverPickupEtaKey = "PREFS_DRIVER_PICKUP_ETA"
        const val areaKey = "PREFS_AREA_KEY"
        const val translationsArKey = "PREFS_TRANSLATIONS_AR"
        const val translationsEnKey = "PREFS_TRANSLATIONS_EN"
        const val translationsPrefix = "translations-"
        const val tenantsTokenKey = "PREFS_TENANTS_TOKEN"
        const val androidKeyStoreName = "AndroidKeyStore"
        const val masterKeyAlias = "_androidx_security_master_key_"
        const val idKey = "id"
        const val appIdKey = "app_id"

        const val belnefenConfigsKey = "prefs_belnefen_configs"
        const val showBelnefenEarnBannerKey = "prefs_show_belnefen_earn_banner"

        const val simpleCustomerDataKey = "simple_customer_data"
        const val customerDataKey = "customer_data"

        const val registrationIdKey = "PREFS_REGISTRATION_ID"
        const val rideAcceptedDistanceKey = "PREFS_RIDE_ACCEPTED_DISTANCE"
        const val favoritesKey = "PREFS_FAVORITES"
        const val favoritesV2Key = "PREFS_FAVORITES_V2"
        const val lastPaymentMethodKey = "lastPaymentMethod"
        const val lastPaymentCcIdKey = "PREF_LAST_PAYMENT_CC_ID"
        const val lastPaymentHyperCcIdKey = "PREF_LAST_PAYMENT_HYPER_CC_ID"
        const val easyLocusTokenKey = "PREF_EASY_LOCUS_TOKEN"
        const val easyLocusAreaCodeKey = "PREF_EASY_LOCUS_AREA_CODE"
        const val lastPaymentPromotionKey = "lastPaymentPromotion"
        const val favPaymentMethodKey = "favPaymentMethod"
        const val isServiceAvailableKey = "IS_SERVICE_AVAILABLE"
        const val veldaNexSdkBaseUrlKey = "prefs_zalnevia_pay_sdk_base_url"
        const val consecutiveFiveStarRideCountKey = "consecutive_5_star_ride_count"
        const val showDashboardTipKey = "SHOULD_SHOW_DASHBOARD_TIP"
        const val showNewBrameKey = "SHOULD_SHOW_NEW_BRAME"
        const val showPickupTipKey = "SHOULD_SHOW_PICKUP_TIP"
        const val isRcrcKey = "IS_RCRC"
        const val admobLastRequestKey = "PREF_ADMOB_LAST_REQUEST"
        const val admobLastRequestPostKey = "PREF_ADMOB_LAST_REQUEST_POST"
        const val scrollGuidelineShowedKey = "scroll_guideline_showed"
        const val firstRideEventCalledKey = "first_ride_event_called"
        const val instructionsKey = "INSTRUCTIONS"
        const val seenLandmarksKey = "SEEN_LANDMARKS"
        const val landmarksCacheKey = "LANDMARKS_CACHE"
        const val landmarksCacheCountryKey = "LANDMARKS_CACHE_COUNTRY"
        const val landmarksCacheAreaKey = "LANDMARKS_CACHE_AREA"
        const val lastReceiptKey = "PREF_LAST_RECEIPT"
        const val isAccessibilityModeKey = "is_accessibility_mode"
        const val installReferrerCalledKey = "PREFS_INSTALL_REFERRER_CALLED"
        const val activeRideIdKey = "activeRideID"
        const val tabbyPayTokenKey = "tabbyPayToken"
        const val cancellationFineConfigKey = "PREFS_CANCELLATION_FINE_CONFIG"
        const val rideRequestKey = "PREFS_RIDE_REQUEST"
        const val messageHistoryKey = "PREFS_MESSAGE_HISTORY"
        const val lastReceiptTimeKey = "PREF_LAST_RECEIPT_TIME"
        const val lastReceiptVisibleKey = "PREF_LAST_RECEIPT_VISIBLE"
        const val rememberYourPinDisabledKey = "remember_your_pin_disabled"
        const val drivConnectFirstUsageKey = "PREF_DRIVER_CONNECT_FIRST_USAGE"
        const val activeVoucherIdKey = "PREFS_ACTIVE_VOUCHER_ID"
        const val activeVoucherCodeKey = "PREFS_ACTIVE_VOUCHER_CODE"
        const val toolTipRideIdsListKey = "TOOL_TIP_RIDE_IDS_LIST"
        const val servicesFiltersKey = "SERVICES_FILTERS"
        const val lastChatMessageNotificationIdKey = "PREFS_LAST_CHAT_MESSAGE_NOTIFICATION_ID"
        const val tooltipHidingTimestampKey = "PREFS_TOOLTIP_HIDING_TIMESTAMP"

        const val pickupLatitudeKey = "pickup_latitude"
        const val pickupLongitudeKey = "pickup_longitude"
        const val dropoffLatitudeKey = "dropoff_latitude"
        const val dropoffLongitudeKey = "dropoff_longitude"
        const val lastCardKey = "LAST_CARD"
        const val addressesKey = "addresses"
        const val keyDataPersistForWallet = "KEY_DATA_PERSIST_FOR_WALLET"
        const val keyDataPersist = "KEY_DATA_PERSIST"
        const val showNewHelpCenterKey = "SHOULD_NEW_HELP_CENTER"
        const val predefinedMessagingKey = "predefinedMessaging"
        const val jsonWithMessagingKey = "jsonWithMessaging"
        const val dashboardChatCountKey = "DASHBOARD_CHAT_COUNT"

        const val idChatReceivedKey = "idChatReceived"
        const val idChatSendKey = "idChatSend"
        const val rideRequestedSVLoggedRideIdKey = "RIDE_REQUESTED_SV_EVENT_LOGGED_RIDE_ID"
        const val rideRequestedAPILoggedRideIdKey = "RIDE_REQUESTED_API_EVENT_LOGGED_RIDE_ID"
        const val rideAcceptedLoggedRideIdKey = "RIDE_ACCEPTED_EVENT_LOGGED_RIDE_ID"
        const val rideBoardedLoggedRideIdKey = "RIDE_BOARDED_EVENT_LOGGED_RIDE_ID"

        const val mapsLinksUrlKey = "maps_links_url"
        const val chatSupportUrlKey = "CHAT_SUPPORT_URL"
        const val socketBaseUrlKey = "SOCKET_BASE_URL"
        const val taxiPositionBaseUrlKey = "TAXI_POSITION_BASE_URL"
        const val baseUrlKey = "BASE_URL"
        const val mtlsBaseUrlKey = "MTLS_BASE_URL"
        const val topUpConfigKey = "PREFS_TOP_UP_CONFIG_KEY"
        const val authTokenKey = "PREFS_AUTH_TOKEN"
        const val refreshTokenKey = "PREFS_REFRESH_TOKEN"
        const val temporaryTokenKey = "temporary_token"
        const val advertisingIdKey = "PREFS_ADVERTISING_ID"
        const val weeklyCountKey = "WEEKLY_COUNT"
        const val weekKey = "WEEK"
        const val monthKey = "MONTH"
        const val monthlyCountKey = "MONTHLY_COUNT"
        const val appInstanceIdKey = "APP_INSTANCE_ID"
        const val savedPhoneDataKey = "PREFS_SAVED_PHONE_DATA"
        const val lastRatedRideIdKey = "LAST_RATED_RIDE_ID"
        const val rideIdKey = "rideId"

        object CertificatePrefKeys {
            const val mtlsCertificateKey = "mtls_certificate_key"
        }

    }

    /**
     * Holds the application context rather than the caller's context, so the singleton doesn't
     * keep an activity alive; reading it before initialize or setAppContext throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context
    /**
     * Mutable because registerPrefsFile appends to it; migrateLegacyPrefs walks it in this order,
     * so when two files hold the same key the later file's value wins.
     */
    private val preferenceFileNames = arrayListOf(
        PrefFileNames.prefsFile,
        PrefFileNames.recentAddressesFile,
        PrefFileNames.rideHailingDataFile,
        PrefFileNames.walletBalanceFile
    )

    // Adds the app's default preferences file to the files migrated by migrateLegacyPrefs
    private fun registerPrefsFile(context: Context) {
        // Each call to initialize appends again, so calling it twice lists this file twice.
        preferenceFileNames.add("${context.packageName}_preferences")
    }

    /**
     * Opened once, on the first read or write; setting a new context afterwards doesn't reopen it.
     * If opening throws, for example because appContext is unset, the next access tries again.
     */
    private val sharedPrefsLazy = lazy {
        openPreferences()
    }

    private fun clearLegacyPrefs(context: Context) {
        // Clears the same file the encrypted store writes to, so the plain fallback starts empty
        // instead of returning encrypted entries as if they were plain strings.
        context.getSharedPreferences(PrefFileNames.appPreferenceFile, Context.MODE_PRIVATE)
            .edit().clear().apply()
    }

    // Drops the stored master key and builds a new one when the existing key can't be used
    private fun buildMasterKey(context: Context): MasterKey {
        return try {
            MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        } catch (e: Exception) {
            // Deletes the unusable master key so the builder can create a fresh one under the same
            // alias; values encrypted under the old key can no longer be decrypted.
            val ks = KeyStore.getInstance(PrefKeys.androidKeyStoreName)
            ks.load(null)
            ks.deleteEntry(PrefKeys.masterKeyAlias)
            MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        }
    }

    /**
     * Every read and write goes through here, so the first call in the process decides whether the
     * store is encrypted or plain.
     */
    private fun getPreferences(): SharedPreferences = sharedPrefsLazy.value

    private fun createEncryptedPrefs(context: Context): SharedPreferences =
        EncryptedSharedPreferences.create(
            context,
            PrefFileNames.appPreferenceFile,
            buildMasterKey(context),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

    // Falls back to a cleared, unencrypted file of the same name if the encrypted one can't be opened
    private fun openPreferences(): SharedPreferences {
        return try {
            // Encrypts key names with AES256_SIV, which gives the same ciphertext for the same
            // name so lookups by key still work, and encrypts values with AES256_GCM.
            createEncryptedPrefs(appContext)
        } catch (e: Exception) {
            // Reached when the encrypted store can't be created even after buildMasterKey's retry;
            // all earlier values are lost and later values are written unencrypted.
            clearLegacyPrefs(appContext)
            appContext.getSharedPreferences(
                PrefFileNames.appPreferenceFile,
                Context.MODE_PRIVATE
            )
        }
    }

    @JvmStatic
    fun saveValue(key: String, value: Any?) {
        val sharedPrefs = getPreferences()
        // Passing a null value to putString removes the key, so saveValue(key, null) works like
        // removeKey; other values are stored as their toString text.
        sharedPrefs.edit().apply {
            // The write goes to disk in the background through apply, while readers of this store
            // see the new value at once.
            putString(key, value?.toString())
        }.apply()
    }

    @JvmStatic
    fun commitValue(key: String, value: Any?) {
        val sharedPrefs = getPreferences()

        sharedPrefs.edit().apply {
            // Same as saveValue but writes synchronously with commit on the calling thread; the
            // success flag commit returns is ignored.
            putString(key, value?.toString())
        }.commit()
    }

    fun hasKey(key: String): Boolean {
        val sharedPrefs = getPreferences()
        return sharedPrefs.contains(key)
    }

    fun initialize(context: Context) {
        // Keeps only the application context, so passing an activity here is allowed.
        appContext = context.applicationContext
        // Must come before migrateLegacyPrefs, or the default preferences file is left out of the
        // migration.
        registerPrefsFile(context)
    }

    fun setAppContext(context: Context) {
        // Sets the context without adding the default file to the migration list.
        appContext = context.applicationContext
    }

    fun getTranslationsVersion(): String {
        // Falls back to "1" when nothing is stored; setTranslationsVersion(3) stores "3", which
        // this then returns.
        return getValueOrDefault(PrefKeys.dynamicTranslationsVersionKey, "1") ?: "1"
    }

    fun getStringValue(key: String): String? {
        val sharedPrefs = getPreferences()
        // A value missing from the store comes back as null.
        return sharedPrefs.getString(key, null)
    }

    // Values are stored as strings and parsed back to the type of the default value
    fun <T> getValueOrDefault(key: String, def: T?): T? {
        return when (def) {
            is String -> getStringValue(key) ?: def
            is Int -> getStringValue(key)?.toInt() ?: def
            is Float -> getStringValue(key)?.toFloat() ?: def
            is Double -> getStringValue(key)?.toDouble() ?: def
            is Long -> getStringValue(key)?.toLong() ?: def
            is Boolean -> getStringValue(key)?.toBoolean() ?: def
            else -> getStringValue(key)
        } as T?
    }

    // Moves the values of the legacy preference files into the current store and clears those files
    fun migrateLegacyPrefs(context: Context) {
        // Each file's values are copied through saveValue, so they arrive as strings: an Int 5
        // becomes "5", which getValueOrDefault(key, 0) reads back as 5.
        preferenceFileNames.forEach { prefFileName ->
            val sharedPref = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
            // Empty or missing files are skipped, and so is a file already cleared earlier in the
            // same run.
            if (!sharedPref?.all.isNullOrEmpty()) {
                try {
                    // Both tests are substring checks: the file name must occur within
                    // walletBalanceFile and the entry key within keyDataPersist, so
                    // "KEY_DATA_PERSIST" from that file is stored as keyDataPersistForWallet
                    // instead.
                    sharedPref.all.entries.forEach { prefItem ->
                        if (PrefFileNames.walletBalanceFile.contains(prefFileName) && PrefKeys.keyDataPersist.contains(
                                prefItem.key
                            )
                        ) {
                            saveValue(
                                PrefKeys.keyDataPersistForWallet,
                                prefItem.value
                            )
                        } else {
                            saveValue(prefItem.key, prefItem.value)
                        }
                    }
                    // Clearing happens only after every entry of the file has been copied; if
                    // copying throws, the file keeps its data and the next call copies it again.
                    sharedPref.edit().clear().apply()
                } catch (e: Exception) {
                    // A failure is only logged, so values copied before it stay in the store and
                    // the remaining files are still processed.
                    e.printStackTrace()
                }
            }
        }
    }

    fun setTranslationsVersion(version: Int) {
        // Stores the number as text; getTranslationsVersion returns that text and does not parse
        // it.
        saveValue(PrefKeys.dynamicTranslationsVersionKey, version.toString())
    }

    fun removeKey(key: String) {
        // Removes the key asynchronously through apply; readers of this store see it gone at once.
        getPreferences().edit().remove(key).apply()
    }

    fun updateEditor(removeNow: (SharedPreferences.Editor) -> SharedPreferences.Editor) {
        // Lets the caller batch several edits into one write.
        val editor = getPreferences().edit()
        // The editor the lambda returns is ignored; only changes made on the editor passed in are
        // saved.
        removeNow(editor)
        // Saves the batched changes asynchronously, so there is no success result to check.
        editor.apply()
    }
}
