/*
 * Shows a referral screen where the user can share or copy an invite message built from a referral
 * code, and optionally shows a QR code for a generated invite link. The static start entry point
 * opens the screen only when the current area allows referrals and a code is given. onCreate reads
 * the code, wires the buttons, fills the texts and picks the share message from the area's
 * templates, then asks the link library for an invite URL. A loading dialog covers that request;
 * success shows the QR image, while any failure shows a toast and closes the screen.
 */
package me.com.bravono.v2.ui.sideMenu

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import me.com.bravono.R
import me.com.bravono.databinding.FreeRidesBinding
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.core.DialogUtils
import me.com.bravono.presentation.shared.activity.BaseActivity
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.presentation.shared.widgets.core.LoadingDialogFactory
import me.com.bravono.utils.UuidProvider
import me.com.bravono.utils.Utils
import app.ui.SnackbarHelper
import java.util.Locale
import javax.inject.Inject

class FreeRidesActivity : BaseActivity() {

    private lateinit var binding: FreeRidesBinding
    private lateinit var referralCode: String
    private var loadingDialog: Dialog? = null
    private var shareMessage: String = ""
    /**
     * Read once when the activity instance is created, so later area changes do not reach this
     * screen.
     */
    private val area = AreaManager.getInstance().currentArea

    @Inject
    lateinit var translationManager: TranslationManager

    companion object {
        private const val CODE_EXTRA = "code"

        @JvmStatic
        fun start(context: Context, code: String?) {
            // When either check fails the call does nothing, with no message to the user.
            if (AreaManager.getInstance().currentArea?.isReferralEnabled == true && !code.isNullOrEmpty()) {
                val intent = Intent(context, FreeRidesActivity::class.java)
                    .putExtra(CODE_EXTRA, code)
                context.startActivity(intent)
            }
        }
    }

    override fun getScreenName(): String = FreeRidesActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FreeRidesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // start only launches with a non-empty code, so the extra is expected here; a launch
        // without it throws at this line.
        referralCode = intent.getStringExtra(CODE_EXTRA)!!
        // The bare code is the fallback share text; bindTexts may replace it with a filled-in
        // template.
        shareMessage = referralCode

        // The listeners read the message through getShareMessage when clicked, so they see the
        // value bindTexts sets afterwards.
        setupClickListeners()
        bindTexts()
        generateInviteLink()

        observeNetworkConnection(
            networkConnectionObserver,
            binding.networkStatusView
        )
    }

    private fun setupClickListeners() = with(binding) {
        toolbar.backButton.setOnClickListener { onBackPressed() }

        shareButton.setOnClickListener {
            AnalyticsTracker.getInstance().logShare()
            Utils.shareText(
                this@FreeRidesActivity,
                getShareMessage(),
                translationManager.translate("complete_action_using") ?: ""
            )
        }

        codeInputLayout.setEndIconOnClickListener {
            Utils.copyText(
                this@FreeRidesActivity,
                translationManager.translate("referral_copy_label") ?: "",
                getShareMessage()
            )
            // On API 33 and above the snackbar is skipped, as the platform shows its own clipboard
            // confirmation there.
            if (Build.VERSION.SDK_INT <= 32) {
                SnackbarHelper.showSnackbar(root, translationManager.translate("referral_copy_success") ?: "")
            }
        }
    }

    private fun bindTexts() {
        binding.toolbar.toolbarTitle.text = ""
        binding.codeInputLayout.placeholderText = referralCode
        binding.titleText.text = translationManager.translate("invite_and_earn")
        binding.subtitleText.text = translationManager.translate("win_free_credit")
        // For example, with a value of "5" and a JOD area, "{value}" becomes "5" and "{currency}"
        // becomes the dinar translation; "SAR" is used only when the chosen translation is null.
        binding.descriptionText.text = translationManager.translate("share_your_code")
            ?.replace("{value}", RemoteConfigProvider.getString("free_credit_value"))
            ?.replace(
                "{currency}", when (area?.currencyCode == "JOD") {
                    true -> translationManager.translate("currency_dinar")
                    false -> translationManager.translate("currency_riyal")
                } ?: "SAR"
            )

        binding.shareInviteCodeText.text = translationManager.translate("share_invite_code")
        binding.shareButton.text = translationManager.translate("share_now")


        // An Arabic default locale uses the area's localized template list, and any other locale
        // uses the single referralTemplate.
        if (Locale.getDefault().language == Locale("ar").language) {
            updateArabicShareText()
        } else {
            updateShareMessage()
        }

    }

    private fun updateShareMessage() {
        // An empty or missing template keeps the bare code. For example, "Join with %s" and code
        // "AB12" give "Join with AB12"; the "s%" form is replaced the same way.
        area?.referralTemplate?.takeIf { it.isNotEmpty() }?.let {
            shareMessage = it.replace("%s", referralCode)
                .replace("s%", referralCode)
        }
    }

    private fun updateArabicShareText() {

        val referralTemplate = when {
            area?.referralTemplateLocale.isNullOrEmpty() -> {
                // Without a usable template the current message is kept
                area?.referralTemplate?.takeIf { it.isNotEmpty() }
                    ?.replace("%s", referralCode)
                    ?.replace("s%", referralCode)
                    ?: return
            }

            else -> {
                // The code placeholder may be written as "%s" or "s%"
                area?.referralTemplateLocale?.get(0)?.text?.replace("%s", referralCode)
                    ?.replace(
                        "s%",
                        referralCode
                    )
            }

        }
        shareMessage = referralTemplate.orEmpty()
    }

    private fun generateInviteLink() {
        // With the remote flag off, no link is requested and no loading dialog is shown.
        if (!RemoteConfigProvider.isEnabled("is_referral_qr_enabled")) return
        showLoadingDialog()
        val inviteLinkGenerator = ShareInviteHelper.generateInviteUrl(this@FreeRidesActivity)
        // The referral code travels in the link as its deep link value.
        inviteLinkGenerator.addParameter("deep_link_value", referralCode)
        inviteLinkGenerator.setCampaign("User_invite")
        inviteLinkGenerator.setChannel("referral_share")
        generateReferralLink(inviteLinkGenerator)
    }
    private fun showLoadingDialog() {
        // One dialog is created lazily and reused, and it is shown only when it is not already
        // showing.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFactory.create(
                this@FreeRidesActivity,
                getString(R.string.user_info_loading)
            )
        }

        loadingDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    private fun hideLoadingDialog() {
        DialogUtils.dismiss(loadingDialog)
    }

    private fun generateReferralLink(inviteLinkGenerator: LinkGenerator) {
        inviteLinkGenerator.generateLink(
            this@FreeRidesActivity,
            object : LinkGenerator.ResponseListener {
                override fun onResponse(link: String) {
                    // Both callbacks post to the UI thread because they change views and the
                    // dialog.
                    runOnUiThread { showQrCode(link) }
                }

                override fun onResponseError(error: String) {
                    runOnUiThread { showErrorAndFinish(error) }
                }
            }
        )
    }

    private fun showQrCode(link: String) {
        // The result holds either a bitmap or an error message; a missing bitmap is treated as
        // failure.
        val result = Utils.generateQrCode(link)

        val bitmap = result.bitmap
        if (bitmap != null) {
            binding.qrCodeImage.visibility = View.VISIBLE
            binding.qrCodeImage.setImageBitmap(bitmap)
            hideLoadingDialog()
        } else {
            val errorMessage = result.errorMessage ?: ""
            showErrorAndFinish(errorMessage)
        }
    }


    /**
     * The dialog is dismissed before finishing so it does not outlive the activity, and finish
     * also clears the session UUID.
     */
    private fun showErrorAndFinish(message: String) {
        hideLoadingDialog()
        Toast.makeText(this@FreeRidesActivity, message, Toast.LENGTH_LONG).show()
        finish()

    }

    private fun getShareMessage() = shareMessage

    /**
     * Every exit path, including error finishes, clears the session UUID before the
     * activity ends.
     */
    override fun finish() {
        UuidProvider.clearSessionUuid()
        super.finish()
    }
}
