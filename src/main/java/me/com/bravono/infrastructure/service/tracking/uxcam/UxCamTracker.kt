/*
 * Starts UXCam session recording, tags screens by title plus a language suffix, and sets the user
 * identity from the stored customer. Once UXCam verifies the session, a listener stores that
 * session's URL in Crashlytics. tagScreen keeps the last screen in memory so that repeated tags
 * are dropped.
 */
package me.com.bravono.infrastructure.service.tracking.uxcam

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.uxcam.UXCam
import com.uxcam.datamodel.UXConfig
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.models.Customer
import me.com.bravono.utils.LanguageUtils
import com.uxcam.OnVerificationListener

object UxCamTracker {

    /**
     * Last screen tagged. It is never reset, so the same screen is tagged again only after a
     * different one has been tagged in between.
     */
    private var currentScreen: ScreenTags? = null

    fun start() {
        // Any exception during setup is printed and recorded in Crashlytics instead of being
        // thrown, so start never throws.
        try {
            // Automatic screen naming is turned off, so only names sent by tagScreen appear.
            val configBuilder = UXConfig.Builder("YOUR_UXCAM_APP_KEY")
                .enableAutomaticScreenNameTagging(false)
                .enableIntegrationLogging(true)

            UXCam.startWithConfiguration(configBuilder.build())


            UXCam.addVerificationListener(object : OnVerificationListener {
                override fun onVerificationSuccess() {
                    // Attach the session replay URL to crash reports
                    val uxcamUrl = UXCam.urlForCurrentSession()
                    if (!uxcamUrl.isNullOrEmpty()) {
                        FirebaseCrashlytics.getInstance()
                            .setCustomKey("UXCam_Session_URL", uxcamUrl)
                    }
                }

                override fun onVerificationFailed(errorMessage: String) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }


    fun tagScreen(screen: ScreenTags?) {
        // Example: tagging HOME_SCREEN twice in a row sends "Home Screen - EN" once. A null screen
        // leaves currentScreen unchanged.
        if (screen == null || currentScreen == screen) return
        currentScreen = screen

        val fullTitle = StringBuilder().apply {
            append(screen.title)
            append(" - ")
            append(getLanguageCode())
        }.toString()

        UXCam.tagScreenName(fullTitle)
    }

    private fun getLanguageCode(): String {
        // Any locale other than Arabic maps to EN.
        return if (LanguageUtils.isArabicLocale()) "AR" else "EN"
    }

    fun identifyCustomer() {
        // A customer whose id is null leaves the UXCam identity unset.
        val customer: Customer = CustomerRepositoryImpl.getInstance().get()

        // Assign user identity
        customer.id?.let { corporateId ->
            UXCam.setUserIdentity(corporateId)
        }
    }

}
