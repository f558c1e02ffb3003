/*
 * Lets the user ask for a password reset by email or by phone. On continue the typed text is
 * trimmed and, if it looks like a phone number, rewritten in international form with
 * libphonenumber. Then the presenter either requests an email reset, or the phone verification
 * screen is launched for a result, or an error is shown. The presenter reports back through the
 * view methods: messages, a dialog, or finishing with the entered text as the result. A
 * verification result flagged "isForget" opens the reset password screen.
 */
package me.com.bravono.v2.ui.account.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

import me.com.bravono.R
import me.com.bravono.databinding.ActivityForgotPasswordBinding
import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.infrastructure.network.connectivity.NetworkConnectionObserver
import me.com.bravono.infrastructure.repository.CustomerRepository
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.models.CountryCode
import me.com.bravono.models.Customer
import me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationActivity
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.v2.common.dialogs.AlertDialogFragment
import me.com.bravono.v2.common.extensions.clearError
import me.com.bravono.v2.common.utils.SnackbarUtils.showSnackbar
import me.com.bravono.v2.ui.account.interactors.ForgotPasswordInteractor
import me.com.bravono.v2.ui.account.presenters.ForgotPasswordPresenter

import views.ForgotPasswordView

class ForgotPasswordActivity : ForgotPasswordBaseActivity(), ForgotPasswordView, AlertDialogFragment.DialogListener {

    companion object {
        private const val REQUEST_CODE = 10
        private const val EXTRA_EMAIL_OR_PHONE = "emailOrPhone"
        private const val DIALOG_TAG = "dialog"

        @JvmStatic
        fun launch(activity: Activity, emailOrPhoneNumber: String, requestCode: Int) {
            val intent = Intent(activity, ForgotPasswordActivity::class.java)
            intent.putExtra(EXTRA_EMAIL_OR_PHONE, emailOrPhoneNumber)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var binding: ActivityForgotPasswordBinding
    private lateinit var mPresenter: ForgotPasswordPresenter
    private lateinit var customer: Customer
    /**
     * Null until normalizePhone parses a number. Its code is passed to the parser as the default
     * region, so the first number must be in international "+" form or the parse throws.
     */
    private var countryCode: CountryCode? = null
    /**
     * Both fields are lateinit and not assigned in this class, so they must be set before
     * onCreate, which reads them in setupViews and when observing the network.
     */
    lateinit var translationManager: TranslationManager
    lateinit var networkConnectionObserver: NetworkConnectionObserver

    override val screenName: String
        get() = "ForgotPasswordActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setupViews()
        intent.getStringExtra(EXTRA_EMAIL_OR_PHONE)?.let { binding.editEmailOrPhoneNumber.setText(it) }
        AnalyticsTracker.getInstance().trackScreenEnter()
        mPresenter = ForgotPasswordPresenter(this, ForgotPasswordInteractor())
        customer = CustomerRepository.getInstance().get()
        bindClickListeners()
        observeNetworkConnection(networkConnectionObserver, binding.connectivityView)
    }

    private fun bindClickListeners() {
        binding.toolbarLayout.backButton.setOnClickListener { onBackClicked(it) }
        binding.continueButton.setOnClickListener { onContinueClicked(it) }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onContinueClicked(view: View) {
        AnalyticsTracker.getInstance().trackContinueClicked()
        binding.inputEmailOrPhoneNumber.clearError()
        // Order matters: the text is trimmed first, then normalizePhone may replace the field with
        // the normalized number, and the checks below read the field after that rewrite.
        formatInput()
        val phone = normalizePhone()
        if (mPresenter.isEmail(binding.editEmailOrPhoneNumber.text.toString())) {
            mPresenter.requestResetByEmail(binding.editEmailOrPhoneNumber.text.toString())
        } else if (mPresenter.isValidPhoneNumber(phone)) {
            // The launch happens only when a dial code is known, which a successful parse in this
            // or an earlier click provides; otherwise the click does nothing further.
            countryCode?.dialCode?.let {
                PhoneVerificationActivity.LAUNCHER.launchForgotPassword(
                    context = this,
                    phone = binding.editEmailOrPhoneNumber.text.toString(),
                    countryCode = it,
                    requestCode = REQUEST_CODE,
                )
            }
        } else {
            binding.inputEmailOrPhoneNumber.error =
                getString(R.string.forgot_password_invalid_email_or_phone)
        }
    }

    // Rewrites a phone number input as "+<country code><national number>"; returns "" if parsing fails.
    private fun normalizePhone(): String {
        var phoneNumber = ""
        try {
            phoneNumber = binding.editEmailOrPhoneNumber.text.toString()
            if (mPresenter.isPhoneNumber(phoneNumber)) {
                val phoneUtil = PhoneNumberUtil.getInstance()
                val p: Phonenumber.PhoneNumber = phoneUtil.parse(phoneNumber, countryCode?.code)
                phoneNumber = "+" + p.countryCode + p.nationalNumber
                // Example: "+1 650 555 0100" gives country code 1 and national number 6505550100.
                // The field becomes "+16505550100", and countryCode gets dial code "+1" and the
                // region libphonenumber reports.
                countryCode = CountryCode(dialCode = "+" + p.countryCode, code = phoneUtil.getRegionCodeForNumber(p))
                binding.editEmailOrPhoneNumber.setText(phoneNumber)
                formatInput()
            }
        } catch (e: Exception) {
            // Any failure, including a parse error, turns the result into an empty string and
            // leaves countryCode as it was.
            e.printStackTrace()
            phoneNumber = ""
        }
        return phoneNumber
    }

    private fun setupViews() {
        binding.countryCodePicker.visibility = View.GONE
        binding.editEmailOrPhoneNumber.hint = translationManager.translate("enter_your_email")
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarLayout.toolbar)
        // Uses !! because the action bar was set on the line above, and the null title hides the
        // default activity label.
        supportActionBar!!.title = null
    }

    private fun formatInput() {
        // setText puts the cursor at the start, so the selection is moved back to the end of the
        // trimmed text.
        binding.editEmailOrPhoneNumber.setText(binding.editEmailOrPhoneNumber.text.toString().trim())
        binding.editEmailOrPhoneNumber.setSelection(
            binding.editEmailOrPhoneNumber.text.toString().length,
        )
    }

    override fun trackScreenExit() {
        AnalyticsTracker.getInstance().trackScreenExit()
    }

    override fun showTranslatedMessage(code: String) {
        val message = translationManager.translate(code)
        // If there is no translation for the code, no snackbar is shown.
        message?.let { showSnackbar(binding.mainLayout, it) }
    }

    override fun showEmailDialog(email: String) {
        AlertDialogFragment.factory
            .create(
                AlertDialogFragment.factory.buildArgs(),
            )
            .show(supportFragmentManager, DIALOG_TAG)
    }

    override fun finishWithResult(bundle: Bundle?) {
        val data = Intent()
        data.putExtra(EXTRA_EMAIL_OR_PHONE, binding.editEmailOrPhoneNumber.text.toString())
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the phone verification launch are handled, and only when the result is
        // RESULT_OK.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    // When the flag is true, the reset screen gets the field text, which is the
                    // normalized phone number, and this activity stays open. When it is false, the
                    // user is sent back. The return stops the fallback below.
                    if (it.getBooleanExtra("isForget", false)) {
                        ResetPasswordActivity.launch(
                            this,
                            binding.editEmailOrPhoneNumber.text.toString(),
                        )
                    } else {
                        onBackPressed()
                    }
                    return
                }
                // This is reached only when the result is RESULT_OK but carries no data.
                onBackPressed()
            }
        }
    }
}
