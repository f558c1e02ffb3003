/*
 * Verifies a customer's phone number, either with a 4-digit PIN sent by message or with a
 * verification call, and then routes the user according to how the screen was launched. The
 * companion launchers pack a Customer, a verification type and flags into the intent. onCreate
 * reads them back, asks the presenter to send a code and builds the dialogs and the two
 * countdowns. The presenter answers through the PhoneVerificationView callbacks, which drive the
 * countdowns, a 5-second polling Timer for call status and the success or failure dialogs. The
 * call and resend paths share the attempt counters, callPending and callVerificationStarted, and
 * they end in completeVerification, finishWithResultOk or RideRequestFlowActivity.
 */
package me.com.bravono.v2.ui.account.activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.TextViewCompat

import com.google.android.material.button.MaterialButton

import java.util.Timer
import java.util.TimerTask

import me.com.bravono.R
import me.com.bravono.domain.managers.SessionManager
import me.com.bravono.infrastructure.network.exception.ErrorResponse
import me.com.bravono.infrastructure.service.utils.CountryCodeLoader
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.models.CountryCode
import me.com.bravono.models.Customer
import me.com.bravono.models.PhoneVerificationCallModel
import me.com.bravono.models.PhoneVerificationCallStatus
import me.com.bravono.models.PhoneVerificationStatus
import me.com.bravono.presentation.shared.activity.EasyActionBarActivity
import me.com.bravono.utils.TimeUtils
import me.com.bravono.v2.common.extensions.setClickableLinks
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v2.ui.ride.utils.RideFlowUtils
import me.com.bravono.v2.ui.verification.PinFieldManager
import me.com.bravono.v2.ui.verification.interactor.PhoneVerificationInteractor
import me.com.bravono.v2.ui.verification.presenter.PhoneVerificationPresenter
import me.com.bravono.v2.ui.verification.view.PhoneVerificationView

/**
 * The dialog helpers wrap their work in runOnUiThread, which runs it at once when already on the
 * main thread and posts it to the main thread otherwise.
 */
class PhoneVerificationActivity : EasyActionBarActivity(), PhoneVerificationView {

    private lateinit var presenter: PhoneVerificationPresenter
    private lateinit var pinFieldManager: PinFieldManager
    /**
     * Assigned only at the end of onCreate, so anything that touches it before that point throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callButtonViewManager: CallVerificationCountdown
    /**
     * Read from the intent in onCreate and replaced from CustomerRepositoryImpl after a successful
     * number update; it is otherwise changed in place (isPhoneVerified, countryCode,
     * verificationPhoneReceived).
     */
    private lateinit var customer: Customer

    private var skipEnabled: Boolean = false
    /**
     * Raised by each tap on the resend counter and compared with customer.resendSmsTries by
     * equality; it is reset to 0 after the number is changed.
     */
    private var resendCount: Int = 0
    /**
     * Raised after each call request, so it counts calls already made; with callVerificationTries
     * = 2, the third tap on the call link is refused.
     */
    private var callAttemptCount: Int = 0
    /**
     * True from a call request until the call countdown finishes or the number is changed; polling
     * only starts while it is true, and the failure callbacks re-offer the call link only when it
     * is false.
     */
    private var callVerificationStarted: Boolean = false
    /**
     * Set when the dialer is opened and consumed by the next onResume.
     */
    private var telephonyOpened: Boolean = false
    /**
     * True while the server reports the call as PENDING; at the end of the call countdown it keeps
     * polling alive instead of stopping it.
     */
    private var callPending: Boolean = false
    /**
     * Counts "connected but not verified" poll results and is reset each time polling starts.
     */
    private var pendingPollCount: Int = 0

    private lateinit var loaderDialog: Dialog
    private lateinit var errorDialog: Dialog
    /**
     * Assigned only in startPollingCallStatus; the call callbacks cancel it without an
     * isInitialized check, so they expect a call request to have started polling first.
     */
    private lateinit var callVerificationPollingTimer: Timer

    /**
     * Counts down 30 seconds before the resend option is offered again.
     */
    private val resendCountdown = ResendCountdown()

    /**
     * Latest status from the presenter; its verificationId is sent with every status poll.
     */
    private var callStatusModel: PhoneVerificationCallModel = PhoneVerificationCallModel()
    /**
     * One of the TYPE_* constants read from the intent; it picks the title, the skip behaviour and
     * the success route.
     */
    private var verificationType: Int = TYPE_REGISTRATION

    /**
     * Shown after a call request error, once onCallRequestError has stored
     * customer.verificationPhoneReceived; the only button dismisses the dialog and opens the
     * dialer to that number.
     */
    private fun showTooManyAttemptsDialog() {
        runOnUiThread {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_alert_message)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

            val txtTitle = dialog.findViewById<View>(R.id.txtHead) as TextView
            val txtType = dialog.findViewById<View>(R.id.txtMaximumLimit) as TextView
            val txtButton = dialog.findViewById<View>(R.id.btnOk) as Button

            // The shared alert layout is reused here by showing the title and limit text and
            // hiding the message and icon.
            txtTitle.visibility = View.VISIBLE
            txtType.visibility = View.VISIBLE
            (dialog.findViewById<View>(R.id.txtMessage) as TextView).visibility = View.GONE

            txtTitle.text = getString(R.string.donation_error_title)
            (dialog.findViewById<View>(R.id.ivIcon) as ImageView).visibility = View.GONE
            txtType.text = getString(R.string.txt_maximum_number_tries)
            txtButton.text = getString(R.string.txt_call_for_help)

            txtButton.setOnClickListener {
                dialog.dismiss()
                dialPhoneNumber()
            }
            dialog.show()
        }
    }

    /**
     * Clears the pending flag and stops polling first, so no later poll result can act after the
     * error dialog is up.
     */
    override fun onVerificationError(errorMessage: String) {
        callPending = false
        callVerificationPollingTimer.cancel()
        dismissLoader()
        showErrorDialog()
    }

    /**
     * Analytics are tracked on every call, but the isShowing check keeps the single errorDialog
     * from being shown twice.
     */
    private fun showErrorDialog() {
        AnalyticsTracker.getInstance().trackVerificationFailedShown()
        runOnUiThread {
            if (!errorDialog.isShowing) errorDialog.show()
        }
    }

    /**
     * A new dialog is built on each call; its button marks the flow as done and leaves the screen
     * through completeVerification.
     */
    private fun showVerifiedDialog() {
        AnalyticsTracker.getInstance().trackVerificationSuccessShown()
        runOnUiThread {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_alert_message)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

            (dialog.findViewById<View>(R.id.ivIcon) as ImageView).setBackgroundResource(R.drawable.ic_account_verify)
            (dialog.findViewById<View>(R.id.txtMessage) as TextView).text = getString(R.string.txt_account_verified_success)

            val txtButton = dialog.findViewById<View>(R.id.btnOk) as Button
            txtButton.setOnClickListener {
                dialog.dismiss()
                RideFlowUtils.setPhoneVerificationDone(true)
                completeVerification()
            }

            // Nothing is shown once the activity is finishing, so no dialog window is attached to
            // a closing activity.
            if (!isFinishing) dialog.show()
        }
    }

    /**
     * The skip menu item is hidden only for forgot password and shown in every other mode.
     */
    override fun onSinchInitFailed(errorStringId: Int) {
        if (verificationType != TYPE_FORGOT_PASSWORD) {
            ErrorLogger.logMessage("[PhoneVerificationActivity] sinch initiation failed, verification skip allowed")
            findViewById<TextView>(R.id.tvMenuItem).visibility = View.VISIBLE
        } else {
            ErrorLogger.logMessage("[PhoneVerificationActivity] sinch initiation failed, verification skip not allowed on reset password")
            findViewById<TextView>(R.id.tvMenuItem).visibility = View.GONE
        }

        // Offers the resend link at once instead of waiting for the countdown.
        resendCountdown.showResendCodeOption()
        showSnackbar(errorStringId)
    }

    override fun showMessage(msgText: String) {
        showSnackbarMessage(msgText)
    }

    /**
     * Picks a branch from callStatus and verificationStatus; any other combination only stores the
     * model for the next poll.
     */
    override fun onCallStatusUpdated(statusModel: PhoneVerificationCallModel) {
        callStatusModel = statusModel

        if (callStatusModel.callStatus == PhoneVerificationCallStatus.PENDING.value) {
            callPending = true
            // If the call countdown has already ended, the call link stays disabled while the call
            // is pending.
            if (!callVerificationStarted) {
                callButtonViewManager.showCallDisabled()
            }
        } else if (callStatusModel.callStatus == PhoneVerificationCallStatus.CONNECTED.value
            && callStatusModel.verificationStatus == PhoneVerificationStatus.VERIFIED.value
        ) {
            AnalyticsTracker.getInstance().trackPhoneVerified("CALL")
            // Polling stops before success handling, so a later tick cannot report success again.
            callVerificationPollingTimer.cancel()
            onVerificationSucceeded()
        } else if (callStatusModel.callStatus == PhoneVerificationCallStatus.CONNECTED.value
            && statusModel.verificationStatus == PhoneVerificationStatus.NOT_VERIFIED.value
        ) {
            // Gives up after the fourth "connected but not verified" poll result
            if (++pendingPollCount == 4) {
                callVerificationPollingTimer.cancel()
                callPending = false
                dismissLoader()
                showErrorDialog()
            }
        }
    }

    /**
     * Registration logs the customer in and asks the presenter to confirm on the server, which
     * leads to onAccountVerified. Forgot password completes locally without confirmation. Update
     * number just returns RESULT_OK. Any other type value does nothing.
     */
    override fun onVerificationSucceeded() {
        when (verificationType) {
            TYPE_REGISTRATION -> {
                SessionManager.getInstance().onCustomerLoggedIn(this, customer)
                presenter.confirmVerification(customer)
            }

            TYPE_FORGOT_PASSWORD -> {
                customer.isPhoneVerified = true
                RideFlowUtils.setPhoneVerificationDone(true)
                completeVerification()
            }

            TYPE_UPDATE_NUMBER -> finishWithResultOk()
        }
    }

    /**
     * Reached after the presenter confirms a registration; the success dialog then takes over
     * navigation.
     */
    override fun onAccountVerified() {
        customer.isPhoneVerified = true
        dismissLoader()
        showVerifiedDialog()
    }

    /**
     * Called by the presenter once a code has been sent, so the resend link is locked for the next
     * 30 seconds.
     */
    override fun onResendCountdownStarted() {
        resendCountdown.startCountdown()
    }

    override fun showErrorRes(resId: Int) {
        showSnackbar(resId)
    }

    /**
     * Only stores the model, so the next status poll uses the refreshed verificationId.
     */
    override fun onCallStatusRefreshed(statusModel: PhoneVerificationCallModel) {
        callStatusModel = statusModel
    }

    override fun onVerificationFailedWithError(errorStringId: Int) {
        dismissLoader()
        showSnackbar(errorStringId)
    }

    /**
     * The PIN fields are cleared, so the user has to type the whole code again.
     */
    override fun onCodeIncorrect() {
        showSnackbar(R.string.phone_verify_code_incorrect_or_expired)
        pinFieldManager.clearPin()
    }

    override fun onRequestFailed(errorStringId: Int) {
        resendCountdown.showResendCodeOption()
        showSnackbar(errorStringId)
    }

    /**
     * After UpdateNumberActivity returns RESULT_OK, the customer is reloaded, a code is sent to
     * the new number, both counters restart at 0 and the views are rebuilt. Other request codes
     * and results are ignored. The call countdown keeps the length it was built with.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_UPDATE_NUMBER) {
                customer = CustomerRepositoryImpl.getInstance().get()
                presenter.sendVerificationCode(customer.phone)
                resendCount = 0
                callAttemptCount = 0
                setupViews()
                showCallPrompt()
                updateTrialCountText()
            }
        }
    }


    /**
     * Back works only when the launcher put allowBackButton; otherwise the user is asked to finish
     * verification.
     */
    override fun onBackPressed() {
        if (intent.getBooleanExtra(allowBackButton, false)) {
            super.onBackPressed()
        } else {
            showSnackbar(R.string.phone_verify_please_complete_verification)
        }
    }

    /**
     * The order matters: the customer must be set before the views and dialogs read it, and
     * callButtonViewManager is created last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.act_phone_verification_v2)
        setupToolbar()

        pinFieldManager = PinFieldManager(findViewById<LinearLayout>(R.id.mainLayout))
        presenter = PhoneVerificationPresenter(this, PhoneVerificationInteractor(this))

        // Every launcher puts this extra; without it the !! throws and the screen cannot start.
        customer = intent.getParcelableExtra<Customer>(PHONE_VALUES_OBJECT)!!
        verificationType = intent.getIntExtra(Companion.verificationType, TYPE_REGISTRATION)
        verificationType = intent.getIntExtra(Companion.verificationType, TYPE_REGISTRATION)
        skipEnabled = intent.getBooleanExtra(SKIP_ENABLED, false)

        // Cleared on entry; success, skip, the failure-dialog buttons and dialing set it back to
        // true.
        RideFlowUtils.setPhoneVerificationDone(false)

        setupViews()

        setClickListeners()

        showCallPrompt()

        AnalyticsTracker.getInstance().trackVerificationScreenViewed()
        AnalyticsTracker.getInstance().trackVerificationCodeRequested()
        // Both dialogs are built once, after customer is set, because the loader text includes
        // customer.verificationPhoneCall.
        createErrorDialog()
        createLoader()

        // A customer who may skip is logged in and marked done at once, before any code is
        // checked.
        if (customer.canSkipVerification) {
            SessionManager.getInstance().onCustomerLoggedIn(this, customer)
            RideFlowUtils.setPhoneVerificationDone(true)
        }

        if (customer.countryCode == null) {
            // Derives the ISO code from the dial code the phone number starts with
            var countryCodes: List<CountryCode> = emptyList()
            // Handler() binds to the looper of the thread that creates it, here the main thread,
            // so resolveCountryCode runs on the UI thread whatever thread the loader calls back
            // on.
            val handler = Handler()
            // The list loads asynchronously, and this block reads it once the loader delivers it.
            // If the list is empty, or no dial code is a prefix of the phone, first() throws
            // NoSuchElementException and the invalid-number snackbar is shown. first() keeps list
            // order, so if "+1" is listed before "+12" and both prefix the phone, "+1" supplies
            // the ISO code.
            val resolveCountryCode = Runnable {
                try {
                    val phone = customer.phone
                    if (phone != null) {
                        customer.countryCode = countryCodes.first {
                            phone.startsWith(it.dialCode!!)
                        }.code
                    }
                } catch (noSuchElementException: NoSuchElementException) {
                    showSnackbar(R.string.phone_verify_phone_number_invalid)
                    ErrorLogger.logException(noSuchElementException)
                }
            }
            CountryCodeLoader.loadCountryCodes { codeList ->
                countryCodes = codeList
                handler.post(resolveCountryCode)
            }
        }

        // Without a phone number no code is sent, the number text is hidden, and the verify button
        // later reports an invalid number.
        if (customer.phone != null) {
            presenter.sendVerificationCode(customer.phone)
        } else {
            findViewById<View>(R.id.txtDescriptionV2).visibility = View.GONE
        }

        // Built last because its CountDownTimer reads customer.callVerificationTimer when it is
        // constructed. Anything that calls callButtonViewManager must run after this point. The
        // call countdown length stays fixed even if customer is replaced later.
        callButtonViewManager = CallVerificationCountdown()
    }

    /**
     * Shows how many calls have been made, taken from callAttemptCount.
     */
    private fun updateTrialCountText() {
        runOnUiThread {
            val txtTrialCount = findViewById<TextView>(R.id.txtNumberOfTrials)
            txtTrialCount.text = String.format(getString(R.string.number_of_trials, callAttemptCount.toString()))
        }
    }

    /**
     * Can run again after a number update; each run schedules another delayed reveal of the call
     * option.
     */
    private fun setupViews() {
        if (verificationType == TYPE_FORGOT_PASSWORD) {
            findViewById<TextView>(R.id.txtTitle).setText(R.string.phone_verify_title_forgot_password)
        }

        if (skipEnabled) {
            findViewById<TextView>(R.id.tvMenuItem).text =
                getString(R.string.label_skip_underline)
            findViewById<TextView>(R.id.tvMenuItem).visibility = View.VISIBLE
        }

        // This text also serves as the change-number link wired in setClickListeners.
        findViewById<TextView>(R.id.txtDescriptionV2).text = customer.phone

        // The call option appears 60 seconds after the views are set up, and only when
        // enableCallVerification is set; launchWithCustomerAndPhone clears that flag, so the
        // update-number flow never shows it.
        Handler().postDelayed({
            if (customer.enableCallVerification) {
                findViewById<View>(R.id.txtCallVerificationCode).visibility = View.VISIBLE
                findViewById<View>(R.id.txtNumberOfTrials).visibility = View.VISIBLE
                updateTrialCountText()
            }
        }, RESEND_DELAY_MS)
    }

    /**
     * Clears the session unless skipping is allowed, marks the flow as done and opens the dialer
     * with ACTION_DIAL, which only prefills the number.
     */
    private fun dialPhoneNumber() {

        if (!customer.canSkipVerification) {
            SessionManager.getInstance().clearSession(this)
        }

        RideFlowUtils.setPhoneVerificationDone(true)
        val callIntent = Intent(Intent.ACTION_DIAL)
        try {
            callIntent.data = Uri.parse("tel:" + customer.verificationPhoneReceived)
            startActivity(callIntent)
        } catch (ex: Exception) {
            ErrorLogger.logError("Error telephony not found")
        }

        telephonyOpened = true
    }

    /**
     * Does nothing unless a call request has just set callVerificationStarted. A fresh Timer polls
     * on its own background thread, first after 5 seconds and then every 5 seconds, sending a
     * "status" request with the latest verificationId.
     */
    private fun startPollingCallStatus() {
        if (callVerificationStarted) {
            pendingPollCount = 0
            callVerificationPollingTimer = Timer()
            callVerificationPollingTimer.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // Ticks are skipped while the customer has no token.
                    if (customer.token.isNotEmpty())
                        presenter.requestCallVerification(
                            customer.countryCode,
                            "status",
                            callStatusModel.verificationId,
                            customer.phone
                        )
                }
            }, 5000, 5000)
        }
    }

    private fun dismissLoader() {
        runOnUiThread {
            if (loaderDialog.isShowing) loaderDialog.dismiss()
        }
    }

    /**
     * Returns RESULT_OK to the caller; it is used by the update-number flow on success and on
     * skip.
     */
    private fun finishWithResultOk() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        /**
         * Delay before the call option is revealed in setupViews (60 s).
         */
        private const val RESEND_DELAY_MS: Long = 60000L
        /**
         * Length of the resend countdown (30 s).
         */
        private const val CALL_COUNTDOWN_MS: Long = 30000L
        private const val TICK_INTERVAL_MS: Long = 1000L
        /**
         * Intent extra key for the verification type.
         */
        private const val verificationType: String = "verificationType"
        private const val TYPE_REGISTRATION: Int = 1
        private const val TYPE_FORGOT_PASSWORD: Int = 2
        private const val TYPE_UPDATE_NUMBER: Int = 3

        private const val SKIP_ENABLED = "skipEnabled"
        private const val PHONE_VALUES_OBJECT = "customer"
        private const val allowBackButton = "allowBackButton"
        /**
         * Request code for UpdateNumberActivity, matched in onActivityResult.
         */
        private const val REQUEST_UPDATE_NUMBER = 101
        private const val REQUEST_CODE_OTHER = 111

        /**
         * These flags are static and only launchFromCustomer and launchFromRideRequest set them.
         * completeVerification ignores them when the activity was started for a result. With both
         * false, the activity finishes with RESULT_OK.
         */
        private var returnToRideRequest: Boolean = false

        /**
         * Set true only by launchFromCustomer; completeVerification then finishes without setting
         * a result.
         */
        private var finishOnSuccess: Boolean = false

        /**
         * Forgot-password flow for a bare Customer that has only a phone; countryCode is null, so
         * onCreate derives it from the dial codes.
         */
        @JvmStatic
        fun launchWithPhoneNumber(activity: Activity, phoneNumber: String, requestCode: Int) {
            val customer = Customer()
            customer.phone = phoneNumber
            activity.startActivityForResult(
                Intent(
                    activity,
                    PhoneVerificationActivity::class.java
                )
                    .putExtra(
                        PHONE_VALUES_OBJECT,
                        customer
                    )
                    .putExtra(Companion.verificationType, TYPE_FORGOT_PASSWORD)
                    .putExtra(allowBackButton, true),
                requestCode
            )
        }

        /**
         * Update-number flow; it changes the caller's customer (new phone, call verification off)
         * before parceling it, and success returns RESULT_OK.
         */
        @JvmStatic
        fun launchWithCustomerAndPhone(
            activity: Activity,
            customer: Customer,
            phoneNumber: String,
            skipEnabled: Boolean,
            requestCode: Int
        ) {
            customer.phone = phoneNumber
            customer.enableCallVerification = false
            activity.startActivityForResult(
                Intent(
                    activity,
                    PhoneVerificationActivity::class.java
                )
                    .putExtra(PHONE_VALUES_OBJECT, customer)
                    .putExtra(Companion.verificationType, TYPE_UPDATE_NUMBER)
                    .putExtra(allowBackButton, true)
                    .putExtra(SKIP_ENABLED, skipEnabled),
                requestCode
            )
        }

        /**
         * Registration without a result; the skip item mirrors customer.canSkipVerification, and
         * success simply finishes.
         */
        @JvmStatic
        fun launchFromCustomer(activity: Activity, customer: Customer) {
            returnToRideRequest = false
            finishOnSuccess = true

            activity.startActivity(
                Intent(
                    activity,
                    PhoneVerificationActivity::class.java
                )
                    .putExtra(
                        PHONE_VALUES_OBJECT,
                        customer
                    )
                    .putExtra(Companion.verificationType, TYPE_REGISTRATION)
                    .putExtra(SKIP_ENABLED, customer.canSkipVerification)
            )
        }

        /**
         * Writes skipEnabled into customer.canSkipVerification, which also triggers the immediate
         * login in onCreate and keeps the session on the failure paths.
         */
        @JvmStatic
        fun launchForResultWithSkip(
            activity: Activity,
            customer: Customer,
            skipEnabled: Boolean,
            requestCode: Int
        ) {
            customer.canSkipVerification = skipEnabled
            activity.startActivityForResult(
                Intent(
                    activity,
                    PhoneVerificationActivity::class.java
                )
                    .putExtra(
                        PHONE_VALUES_OBJECT,
                        customer
                    )
                    .putExtra(Companion.verificationType, TYPE_REGISTRATION)
                    .putExtra(SKIP_ENABLED, skipEnabled),
                requestCode
            )
        }

        /**
         * Same as launchForResultWithSkip, except that back is allowed.
         */
        @JvmStatic
        fun launchForResultWithBack(
            activity: Activity,
            customer: Customer,
            skipEnabled: Boolean,
            requestCode: Int
        ) {
            customer.canSkipVerification = skipEnabled
            activity.startActivityForResult(
                Intent(
                    activity,
                    PhoneVerificationActivity::class.java
                )
                    .putExtra(
                        PHONE_VALUES_OBJECT,
                        customer
                    )
                    .putExtra(Companion.verificationType, TYPE_REGISTRATION)
                    .putExtra(allowBackButton, true)
                    .putExtra(SKIP_ENABLED, skipEnabled),
                requestCode
            )
        }

        /**
         * Registration without a result; success starts RideRequestFlowActivity instead of
         * finishing this screen.
         */
        @JvmStatic
        fun launchFromRideRequest(activity: Activity, customer: Customer) {
            returnToRideRequest = true
            finishOnSuccess = false
            activity.startActivity(
                Intent(
                    activity,
                    PhoneVerificationActivity::class.java
                )
                    .putExtra(PHONE_VALUES_OBJECT, customer)
                    .putExtra(Companion.verificationType, TYPE_REGISTRATION)
                    .putExtra(SKIP_ENABLED, customer.canSkipVerification)
            )
        }

        /**
         * Registration for a result with back allowed and no skip extra, so the skip item stays
         * hidden unless onSinchInitFailed shows it.
         */
        @JvmStatic
        fun launchForResultWithBackButton(activity: Activity, customer: Customer, requestCode: Int) {
            activity.startActivityForResult(
                Intent(
                    activity,
                    PhoneVerificationActivity::class.java
                )
                    .putExtra(
                        PHONE_VALUES_OBJECT,
                        customer
                    )
                    .putExtra(Companion.verificationType, TYPE_REGISTRATION)
                    .putExtra(allowBackButton, true),
                requestCode
            )
        }
    }

    /**
     * Acts only when both counters equal their limits exactly. For example, with resendSmsTries 3
     * and callVerificationTries 2 it fires after the third resend and the second call, whichever
     * comes last. Otherwise it does nothing.
     */
    private fun showVerificationFailedIfExhausted() {
        if (resendCount == customer.resendSmsTries) {
            if (callAttemptCount == customer.callVerificationTries) {
                runOnUiThread {
                    val dialog = Dialog(this)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setCancelable(false)
                    dialog.setContentView(R.layout.dialog_alert_message)
                    dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

                    (dialog.findViewById<View>(R.id.ivIcon) as ImageView).setBackgroundResource(R.drawable.ic_acount_verify_error)
                    (dialog.findViewById<View>(R.id.txtMessage) as TextView).text = getString(R.string.txt_account_verified_fail)

                    val txtButton = dialog.findViewById<View>(R.id.btnOk) as Button
                    txtButton.setOnClickListener {
                        dialog.dismiss()

                        // Failure keeps the session only for customers allowed to skip, then moves
                        // on to the ride request flow anyway.
                        if (!customer.canSkipVerification) {
                            SessionManager.getInstance().clearSession(this)
                        }
                        RideFlowUtils.setPhoneVerificationDone(true)
                        RideRequestFlowActivity.start(this)
                    }

                    if (!isFinishing) dialog.show()
                }

                return
            }
        }
    }


    /**
     * Logs the customer in again and chooses the exit. The ride-request and finish-only routes
     * apply only when nothing is waiting for a result. For example, launchFromRideRequest starts
     * RideRequestFlowActivity and leaves this screen open, while any startActivityForResult launch
     * gets RESULT_OK.
     */
    private fun completeVerification() {
        val sessionManager = SessionManager.getInstance()
        sessionManager.onCustomerLoggedIn(this, customer)
        if (returnToRideRequest && callingActivity == null) {
            RideRequestFlowActivity.start(this)
        }else if (finishOnSuccess && callingActivity == null){
            finish()
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }


    /**
     * At the call limit it defers to the failure dialog, which needs the resends to be used up as
     * well; otherwise it re-enables the call link.
     */
    private fun showCallVerificationOption() {
        if (callAttemptCount == customer.callVerificationTries) {
            showVerificationFailedIfExhausted()
        } else runOnUiThread {
            val txtCallContainer = findViewById<TextView>(R.id.txtCallVerificationCode)
            val clickPair = Pair(
                getString(R.string.call_for_verification),
                View.OnClickListener { startCallVerification() })

            txtCallContainer.setClickableLinks(clickPair)
            findViewById<View>(R.id.txtCallVerificationCode).isSelected = true
            findViewById<View>(R.id.txtCallVerificationCode).isEnabled = true
        }
    }

    /**
     * callVerificationStarted is set before startPollingCallStatus because polling checks it. The
     * counter is raised only after the request, so it counts calls made. The request is sent with
     * an empty verificationId.
     */
    private fun startCallVerification() {
        AnalyticsTracker.getInstance().trackCallVerificationClicked()
        if (callAttemptCount == customer.callVerificationTries) {
            callButtonViewManager.showCallDisabled()
            showVerificationFailedIfExhausted()
        } else {
            showLoader()
            presenter.requestCallVerification(customer.countryCode, "call", "", customer.phone)
            callVerificationStarted = true
            AnalyticsTracker.getInstance().trackCallVerificationRequested()
            callButtonViewManager.startCountdown()
            startPollingCallStatus()
            callAttemptCount++
            updateTrialCountText()
        }
    }

    /**
     * Not wrapped in runOnUiThread; it is reached from the call link's click handler on the main
     * thread.
     */
    private fun showLoader() {
        AnalyticsTracker.getInstance().trackCallLoaderShown()
        if (!loaderDialog.isShowing) loaderDialog.show()
    }


    private fun setClickListeners() {
        val backButton = findViewById<AppCompatImageView>(R.id.backButton)
        backButton.setOnClickListener { onBackPressed() }

        // For the forgot-password type the skip item only records analytics and the done flag.
        findViewById<TextView>(R.id.tvMenuItem).setOnClickListener {
            AnalyticsTracker.getInstance().trackSkipVerificationClicked()
            RideFlowUtils.setPhoneVerificationDone(true)
            if (verificationType == TYPE_UPDATE_NUMBER) {
                finishWithResultOk()
            } else if(verificationType == TYPE_REGISTRATION){
                completeVerification()
            }
        }

        findViewById<MaterialButton>(R.id.btnVerify).setOnClickListener {
            if (customer.phone == null) {
                showSnackbar(R.string.invalid_phone_number)
            } else {
                AnalyticsTracker.getInstance().trackVerifyCodeClicked()
                // The PIN must be exactly 4 characters before it is sent.
                if (pinFieldManager.getPin().length == 4)
                    presenter.verifyCode(pinFieldManager.getPin())
                else
                    showSnackbar(R.string.txt_enter_Verification_code)
            }
        }

        findViewById<TextView>(R.id.txtResendCodeCounter).setOnClickListener {

            val tvResendCode = findViewById<TextView>(R.id.txtResendCodeCounter)
            // Taps count only while the view is selected; startCountdown deselects it, so taps
            // during the countdown are ignored.
            if (tvResendCode.isSelected) {
                resendCount++
                AnalyticsTracker.getInstance().trackResendCodeClicked()
                presenter.sendVerificationCode(customer.phone)
                showVerificationFailedIfExhausted()
            }
        }

        // Stops polling and clears both call flags before leaving, so no poll result acts while
        // the number is being changed.
        findViewById<TextView>(R.id.txtDescriptionV2).setOnClickListener {
            if (::callVerificationPollingTimer.isInitialized)
                callVerificationPollingTimer.cancel()
            callVerificationStarted = false
            callPending = false

            AnalyticsTracker.getInstance().trackChangeNumberClicked()

            UpdateNumberActivity.start(this, customer, REQUEST_UPDATE_NUMBER)
        }
    }

    /**
     * Built once in onCreate and reused by every error path; its button follows the same exit as
     * the exhausted-attempts dialog.
     */
    private fun createErrorDialog() {
        errorDialog = Dialog(this)
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        errorDialog.setCancelable(false)
        errorDialog.setContentView(R.layout.dialog_alert_message)
        errorDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        (errorDialog.findViewById<View>(R.id.ivIcon) as ImageView).setBackgroundResource(R.drawable.ic_acount_verify_error)
        (errorDialog.findViewById<View>(R.id.txtMessage) as TextView).text = getString(R.string.txt_account_verified_fail)

        val txtButton = errorDialog.findViewById<View>(R.id.btnOk) as Button
        txtButton.setOnClickListener {

            if (!customer.canSkipVerification) {
                SessionManager.getInstance().clearSession(this)
            }
            RideFlowUtils.setPhoneVerificationDone(true)

            RideRequestFlowActivity.start(this)

            errorDialog.dismiss()
        }
    }

    /**
     * The call number is formatted into the text once here, so it keeps the value that the
     * customer in onCreate held.
     */
    private fun createLoader() {
        loaderDialog = Dialog(this)
        loaderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        loaderDialog.setCancelable(false)
        loaderDialog.setContentView(R.layout.dialog_account_verify_progress)
        loaderDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        (loaderDialog.findViewById<View>(R.id.txtReceiveCall) as TextView).text =
            String.format(getString(R.string.you_will_receive_a_call_shortly), customer.verificationPhoneCall)
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.getInstance().trackVerificationScreenResumed()
        // Focus goes back to the PIN on every resume.
        pinFieldManager.requestPinFocus()
        // This fires on the first resume after the dialer was opened.
        if (telephonyOpened) {
            telephonyOpened = false
            RideRequestFlowActivity.start(this)
        }
    }

    /**
     * Restores the prompt text and makes its call_for_verification part a link that starts a call
     * request.
     */
    private fun showCallPrompt() {
        val txtCallContainer = findViewById<TextView>(R.id.txtCallVerificationCode)
        txtCallContainer.text = getString(
            R.string.didn_t_receive_code, getString(R.string.call_for_verification)
        )

        txtCallContainer.setClickableLinks(Pair(getString(R.string.call_for_verification), View.OnClickListener { startCallVerification() }))
    }

    /**
     * Unlike the timeout and not-verified callbacks, this one leaves callPending as it is.
     */
    override fun onCallStatusNotConnected(statusModel: PhoneVerificationCallModel) {
        callStatusModel = statusModel

        callVerificationPollingTimer.cancel()
        dismissLoader()
        showErrorDialog()
        // The call link is re-offered only if its countdown has already ended.
        if (!callVerificationStarted) {
            showCallVerificationOption()
        }
    }

    override fun onCallStatusTimeout(statusModel: PhoneVerificationCallModel) {
        callPending = false
        callVerificationPollingTimer.cancel()
        dismissLoader()
        if (!callVerificationStarted) {
            showCallVerificationOption()
        }
        showErrorDialog()
    }

    override fun onCallStatusNotVerified(statusModel: PhoneVerificationCallModel) {
        callPending = false
        callVerificationPollingTimer.cancel()
        dismissLoader()
        showErrorDialog()
        if (!callVerificationStarted) {
            showCallVerificationOption()
        }
    }

    /**
     * The resend link is offered at once so the user can retry after a send error.
     */
    override fun onMessageError(errorMsg: String) {
        resendCountdown.showResendCodeOption()
        showSnackbarMessage(errorMsg)
    }

    /**
     * Stores any fallback number from the error body, which may be null, before cancelCountdown
     * shows the dialog that dials it.
     */
    override fun onCallRequestError(errorBody: ErrorResponse) {
        callVerificationPollingTimer.cancel()
        dismissLoader()
        customer.verificationPhoneReceived = errorBody.error?.data?.phoneNumber
        callPending = false
        callButtonViewManager.cancelCountdown()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        setSupportActionBar(toolbar)
        val ab = supportActionBar!!
        // The title is cleared so the toolbar shows only the layout's own views.
        ab.title = null
    }

    /**
     * Screen name passed to the base activity.
     */
    override fun getScreenName(): String = "PhoneVerificationActivity"

    override fun onDestroy() {
        // Guarded because polling may never have started.
        if (::callVerificationPollingTimer.isInitialized) callVerificationPollingTimer.cancel()
        super.onDestroy()
    }

    /**
     * Drives the call button's countdown text. Its length is customer.callVerificationTimer converted
     * to milliseconds, read once.
     */
    private inner class CallVerificationCountdown {

        /**
         * Built together with callButtonViewManager at the end of onCreate and ticks once a
         * second.
         */
        private val countdownTimer: CountDownTimer =
            object :
                CountDownTimer(TimeUtils.toMillis(customer.callVerificationTimer), TICK_INTERVAL_MS) {
                override fun onTick(millisUntilFinished: Long) {
                    val secondsDisplay = presenter.formatCountdown(millisUntilFinished)
                    val txtCallContainer2 = findViewById<TextView>(R.id.txtCallVerificationCode)
                    txtCallContainer2.text =
                        getString(R.string.call_for_verification_timer, secondsDisplay)
                }

                override fun onFinish() {
                    onCountdownFinished()
                }
            }

        /**
         * A call that is still pending keeps the link disabled and polling running; otherwise
         * polling stops and the retry or exhaustion path follows.
         */
        fun onCountdownFinished() {
            callVerificationStarted = false
            countdownTimer.cancel()

            if (callPending) {
                showCallDisabled()
            } else {
                callVerificationPollingTimer.cancel()
                handleCallCountdownEnd()
            }
        }

        /**
         * CountDownTimer.cancel skips onFinish, so the call flags stay as they are.
         */
        fun cancelCountdown() {
            countdownTimer.cancel()
            showTooManyAttemptsDialog()
        }

        /**
         * Puts back the prompt text but leaves it disabled and grey.
         */
        fun showCallDisabled() {
            val txtCallContainer1 = findViewById<TextView>(R.id.txtCallVerificationCode)
            txtCallContainer1.text = getString(
                R.string.didn_t_receive_code, getString(R.string.call_for_verification)
            )

            findViewById<View>(R.id.txtCallVerificationCode).isSelected = true
            findViewById<View>(R.id.txtCallVerificationCode).isEnabled = false

            applyCallTextStyle(R.style.MyTextView_DarkGray)
        }

        /**
         * At the call limit the link stays disabled and the failure dialog may follow; below it
         * the prompt is offered again.
         */
        private fun handleCallCountdownEnd() {
            if (callAttemptCount == customer.callVerificationTries) {
                showCallDisabled()
                showVerificationFailedIfExhausted()
            } else {
                findViewById<View>(R.id.txtCallVerificationCode).isSelected = true
                findViewById<View>(R.id.txtCallVerificationCode).isEnabled = true

                showCallPrompt()
            }
        }

        private fun applyCallTextStyle(resId: Int) {
            TextViewCompat.setTextAppearance(findViewById<TextView>(R.id.txtCallVerificationCode), resId)
        }

        /**
         * CountDownTimer.start restarts from the full length if it is called while already
         * running.
         */
        fun startCountdown() {
            findViewById<View>(R.id.txtCallVerificationCode).isSelected = false
            findViewById<View>(R.id.txtCallVerificationCode).visibility = View.VISIBLE
            applyCallTextStyle(R.style.MyTextView_DarkGray)

            countdownTimer.start()
        }
    }

    /**
     * Locks the resend link for 30 seconds after each send and then offers it again or disables
     * it.
     */
    private inner class ResendCountdown {

        private val countdownTimer: CountDownTimer =
            object :
                CountDownTimer(CALL_COUNTDOWN_MS, TICK_INTERVAL_MS) {
                override fun onTick(millisUntilFinished: Long) {
                    val secondsDisplay = presenter.formatCountdown(millisUntilFinished)
                    val tvResendCode2 = findViewById<TextView>(R.id.txtResendCodeCounter)
                    tvResendCode2.text =
                        getString(R.string.phone_verify_resend_timer, secondsDisplay)
                }

                override fun onFinish() {
                    onCountdownFinished()
                }
            }

        fun onCountdownFinished() {
            countdownTimer.cancel()
            // Equality with resendSmsTries disables resending for good and checks whether both
            // routes are used up.
            if (resendCount == customer.resendSmsTries) {
                showResendDisabled()
                showVerificationFailedIfExhausted()
            } else {
                showResendEnabled()
            }
        }

        private fun showResendDisabled() {
            val tvResendCode1 = findViewById<TextView>(R.id.txtResendCodeCounter)
            tvResendCode1.text = getString(R.string.phone_verify_resend)
            tvResendCode1.isSelected = true
            tvResendCode1.isEnabled = false
            applyResendTextStyle(R.style.MyTextView_DarkGray)
        }

        private fun showResendEnabled() {
            val tvResendCode = findViewById<TextView>(R.id.txtResendCodeCounter)
            tvResendCode.text = getString(R.string.phone_verify_resend)
            tvResendCode.isSelected = true
            tvResendCode.isEnabled = true
            applyResendTextStyle(R.style.MyTextView_Pink)
        }

        private fun applyResendTextStyle(resId: Int) {
            TextViewCompat.setTextAppearance(findViewById<TextView>(R.id.txtResendCodeCounter), resId)
        }

        /**
         * The resend started from this link leaves resendCount unchanged, unlike a tap handled by
         * the txtResendCodeCounter click listener.
         */
        fun showResendCodeOption() {
            countdownTimer.cancel()
            val tvResendCode2 = findViewById<TextView>(R.id.txtResendCodeCounter)
            tvResendCode2.text = getString(R.string.phone_verify_resend_code)
            val clickPair = Pair(
                getString(R.string.phone_verify_resend_code),
                View.OnClickListener {
                    AnalyticsTracker.getInstance().trackVerificationCodeRequested()
                    presenter.sendVerificationCode(customer.phone)
                })

            tvResendCode2.setClickableLinks(clickPair)
        }

        /**
         * Deselects the counter so the resend tap listener ignores taps until the countdown ends.
         */
        fun startCountdown() {
            findViewById<View>(R.id.txtResendCodeCounter).isSelected = false
            findViewById<View>(R.id.txtResendCodeCounter).visibility = View.VISIBLE
            applyResendTextStyle(R.style.MyTextView_DarkGray)

            countdownTimer.start()
        }
    }
}
