/*
 * Lets a user choose a new password and send it through ResetPasswordPresenter. launch() starts
 * the screen with a phone number extra, and onCreate builds the view, creates the presenter with
 * this activity as its view, reads the extra and wires the buttons. On submit, the inputs are
 * checked through the presenter, and the password goes to resetPassword together with the
 * temporary_token value from PreferenceStore. Results come back through the ResetPasswordView and
 * ErrorView callbacks, which show an alert, open the error screen or show a translated dialog.
 */
package me.com.bravono.v2.ui.account.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import contracts.ResetPasswordView
import me.com.bravono.R
import me.com.bravono.databinding.ActivityResetPasswordBinding
import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.infrastructure.network.connectivity.NetworkConnectionObserver
import me.com.bravono.infrastructure.preferences.PreferenceStore
import me.com.bravono.infrastructure.repository.CustomerRepository
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.core.AlertHelper
import me.com.bravono.infrastructure.service.utils.core.ErrorView
import me.com.bravono.models.Customer
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.utils.AppNavigator
import me.com.bravono.v2.common.extensions.clearError
import me.com.bravono.v2.ui.account.interactors.ResetPasswordInteractor
import me.com.bravono.v2.ui.account.presenters.ResetPasswordPresenter

class ResetPasswordActivity : ResetPasswordBaseActivity(), ResetPasswordView, ErrorView {

    private lateinit var mPresenter: ResetPasswordPresenter

    private lateinit var mPhoneNumber: String

    private lateinit var customer: Customer

    private lateinit var binding: ActivityResetPasswordBinding

    lateinit var translationManager: TranslationManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityResetPasswordBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setupToolbar()

        AnalyticsTracker.getInstance().trackResetPasswordScreen()

        // Created before setupClickListeners runs, because the submit handler and validateInputs
        // both call mPresenter, and reading a lateinit before it is assigned throws.
        mPresenter = ResetPasswordPresenter(
            this,
            ResetPasswordInteractor()
        )

        customer = CustomerRepository.getInstance().get()

        // When the extra is missing, getStringExtra gives null and toString() turns it into the
        // text "null", so mPhoneNumber always holds a string.
        mPhoneNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER).toString()

        setupClickListeners()

        observeNetworkConnection(networkConnectionObserver, binding.progressBar)
    }

    override fun getScreenName(): String {
        return "ResetPasswordActivity"
    }

    private fun setupClickListeners() {
        binding.toolbarLayout.backButton.setOnClickListener { onBackPressed() }

        binding.submitButton.setOnClickListener {
            // Tracked before validation, so every tap is counted, including taps that
            // validateInputs rejects.
            AnalyticsTracker.getInstance().trackResetPasswordSubmit()
            if (validateInputs()) {
                // The reset runs whenever getValueOrDefault returns non-null; the token's content is not
                // checked here.
                PreferenceStore
                    .getValueOrDefault("temporary_token", "")?.apply {
                        mPresenter.resetPassword(
                            this,
                            binding.passwordEditText.text.toString()
                        )
                    }
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar!!.title = null
    }

    /**
     * Shows at most one field error per call: the match check runs only after the password passes
     * isPasswordValid, so a too-short password that also mismatches reports only the length error.
     */
    private fun validateInputs(): Boolean {
        //Reset input layout errors
        binding.inputPassword.clearError()
        binding.inputConfirmPassword.clearError()

        var valid = true

        if (!mPresenter.isPasswordValid(binding.passwordEditText.text.toString())) {
            binding.inputPassword.setError(getString(R.string.reset_password_too_short_password))
            valid = false
        } else if (!mPresenter.doPasswordsMatch(
                binding.passwordEditText.text.toString(),
                binding.confirmPasswordEditText.text.toString()
            )
        ) {
            // Only the mismatch case goes to analytics; the too-short case sets its error without
            // tracking.
            AnalyticsTracker.getInstance()
                .trackResetPasswordError(getString(R.string.reset_password_passwords_dont_match))
            binding.inputConfirmPassword.setError(getString(R.string.reset_password_passwords_dont_match))
            valid = false
        }

        return valid
    }

    override fun showPhoneNotAssociatedError() {
        // The alert has no title, and its message embeds mPhoneNumber, the number this screen was
        // launched with.
        showAlert(null,
            getString(
                R.string.reset_password_phone_number_not_associated_with_account,
                mPhoneNumber
            )
        )
    }

    override fun showGenericError() {
        AppNavigator.navigateToErrorScreen(this)
    }

    override fun onProgressChanged(progress: Int) {
    }

    /**
     * Shows the translation for "error_" plus code. If that key equals the R.string.error_null
     * text, the "error_generic" translation is shown instead, with dialog code 0. Example: code
     * "401" gives key "error_401" and dialog code 401. A missing translation shows nothing, and a
     * non-numeric code makes toInt() throw NumberFormatException.
     */
    override fun onError(code: String) {

        "error_$code".let {
            if (it == getString(R.string.error_null)) {
                translationManager.getTranslation("error_generic")?.let {
                    AlertHelper.showErrorDialog(
                        this,
                        0,
                        it,
                        code,
                        translationManager,
                        this
                    )
                }
            } else {
                translationManager.getTranslation("error_$code")?.let {
                    AlertHelper.showErrorDialog(
                        this,
                        code.toInt(),
                        it,
                        code,
                        translationManager,
                        this
                    )
                }
            }
        }
    }

    companion object {

        /**
         * Key shared by launch(), which writes the phone number, and onCreate, which reads it
         * back.
         */
        private const val EXTRA_PHONE_NUMBER = "phoneNumber"

        @JvmStatic
        fun launch(context: Context, phoneNumber: String) {
            val intent = Intent(context, ResetPasswordActivity::class.java)
            intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
            context.startActivity(intent)
        }
    }
}
