/*
 * Shows the referral screen. It reads the referral code from the launching intent and fills the
 * view model's share message from the current area's template. It then renders the Compose screen
 * with back, copy and share actions. When a remote boolean flag is on, it asks the AppsFlyer share
 * helper for an invite link carrying the same code and turns that link into a QR bitmap held in
 * view model state, with a loader shown until then. Any link or QR failure shows a toast and
 * closes the activity. The code and message live on the view model, so the code has to be read
 * before the template is built.
 */
package me.com.bravono.v2.inviteAndEarnRevamp.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import java.util.Locale
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.utils.androidComponents.Utils
import me.com.bravono.v3.extensions.setTransparentSystemBars
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

class InviteAndEarnActivity : InviteAndEarnActivityBase<InviteAndEarnViewModel>() {

    override val viewModel: InviteAndEarnViewModel by viewModels()

    override val screenName: String
        get() = InviteAndEarnActivity::class.java.name

    @Composable
    override fun InitUi() {
        // This runs before loadTemplateByLocale because the template substitutes viewModel.code;
        // in the other order the placeholders would be filled with an empty string.
        readCodeFromIntent()
        loadTemplateByLocale()

        UxCamTracker.tagScreen(ScreenTags.REFERRAL_SCREEN)

        AppTheme {
            InviteAndEarnScreen(
                viewModel = viewModel,
                onBackClick = { handleBackPressed() },
                copyPromoCodeClick = { copyReferralCode() },
                shareNowClick = { shareReferral() }
            )
        }
    }

    override fun onViewReady() {
        generateInviteLink()
    }

    private fun loadTemplateByLocale() {
        // Only the language part is compared, so "en-GB" counts as English and uses the area's
        // single template. Any other language, such as "ar", prefers the localized list.
        if (Locale.getDefault().language == Locale("en").language) {
            buildTemplateFromArea()
        } else {
            buildTemplateFromList()
        }
    }

    override fun onCreate(instance: Bundle?) {
        this.setTransparentSystemBars()
        super.onCreate(instance)
    }

    private fun readCodeFromIntent() = with(viewModel) {
        // A missing extra becomes an empty code rather than null, so the replace calls below
        // always get a string.
        code = intent.getStringExtra(EXTRA_CODE).orEmpty()
    }

    // Templates may hold the code placeholder as either "%s" or "s%"
    private fun buildTemplateFromArea() = with(viewModel) {
        // When the area or its template is null or empty, message keeps its earlier value, which
        // starts as an empty string. For example, "Ride with %s" with code "AB12" gives "Ride with
        // AB12".
        if (area?.referralTemplate.isNullOrEmpty().not()) {
            message = area?.referralTemplate?.replace("%s", code)?.replace("s%", code).orEmpty()
        }
    }

    private fun buildTemplateFromList() = with(viewModel) {
        // Only the list entry at index 0 is used. The plain referralTemplate is the fallback when
        // the list is null or empty.
        if (area?.referralTemplateLocale.isNullOrEmpty().not()) {
            message = area?.referralTemplateLocale?.get(0)?.text?.replace("%s", code)
                ?.replace("s%", code).orEmpty()

        } else if (area?.referralTemplate.isNullOrEmpty().not()) {
            message = area?.referralTemplate?.replace("%s", code)?.replace("s%", code).orEmpty()
        }
    }

    private fun generateInviteLink() {
        // With the flag off, no loader is shown and qrLink stays null.
        if (!RemoteConfigProvider.getBooleanConfig("is_referral_qr_enabled")) {
            return
        }
        showLoader()
        // The deep_link_value parameter is read from the intent again, not from viewModel.code,
        // though both come from the same extra.
        val generator = ShareInviteHelper.generateInviteUrl(this@InviteAndEarnActivity).apply {
            addParameter("deep_link_value", intent.getStringExtra(EXTRA_CODE).orEmpty())
            setCampaign("User_invite")
            setChannel("referral_share")
        }
        requestLink(generator)
    }

    private fun requestLink(generator: LinkGenerator) {
        val listener = object : LinkGenerator.ResponseListener {
            override fun onResponse(link: String) {
                // Both callbacks are posted to the UI thread before they touch the loader, view
                // model state or a toast.
                runOnUiThread {
                    handleLinkResponse(link)
                }
            }

            override fun onResponseError(error: String) {
                runOnUiThread {
                    showErrorAndFinish(error)
                }
            }
        }
        generator.generateLink(this@InviteAndEarnActivity, listener)
    }

    private fun handleLinkResponse(link: String) {
        // A bitmap is published through qrLink so the screen can recompose with it. Without one,
        // the QR error text, or an empty string, is shown and the activity finishes.
        val result = Utils.generateQrCode(link)
        result.bitmap?.let { bitmap ->
            viewModel.qrLink.value = bitmap
            dismissLoader()
        } ?: run {
            val errorMessage = result.errorMessage ?: ""
            showErrorAndFinish(errorMessage)
        }
    }

    private fun showErrorAndFinish(msg: String) {
        dismissLoader()
        Toast.makeText(this@InviteAndEarnActivity, msg, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun copyReferralCode() = with(viewModel) {
        EventTracker.trackEvent(
            CleverTapKeys.EventNames.referralCopy,
            TrackingEvent(eventName = "referral_screen", action = "ReferralCopy")
        )
        // This copies the filled message, not the bare code, under a translated clipboard label.
        Utils.copyToClipboard(
            this@InviteAndEarnActivity,
            viewModel.translate("referral_copy_label"),
            message,
        )
    }

    private fun shareReferral() {
        EventTracker.trackEvent(
            CleverTapKeys.EventNames.referralShare,
            TrackingEvent(eventName = "referral_screen", action = "ReferralShare")
        )
        Utils.shareText(
            this@InviteAndEarnActivity,
            text = viewModel.message,
            chooserTitle = viewModel.translate("complete_action_using"),
        )
    }

    companion object {
        private const val EXTRA_CODE = "code"

        @JvmStatic
        fun start(context: Context, code: String?) {
            // The activity opens only when the current area has referral enabled and the code is
            // non-empty. A null or "" code makes this call do nothing.
            if (AreaManager.getInstance().currentArea.isReferralEnabled && code.isNullOrEmpty().not()) {
                Intent(context, InviteAndEarnActivity::class.java)
                    .putExtra(EXTRA_CODE, code)
                    .apply {
                        context.startActivity(this)
                    }
            }
        }
    }

}
