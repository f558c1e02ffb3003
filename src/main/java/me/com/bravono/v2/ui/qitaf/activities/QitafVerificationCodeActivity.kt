/*
 * Takes a four-digit code for a mobile number and passes the number, code and customer ID on to
 * the top-up amount screen. The inner ResendTimer runs a 30-second countdown that gates a resend
 * link. Each resend response restarts the countdown and increments resendCount, and once two
 * resends have happened, the link ends up disabled when the countdown finishes. pendingResponse in
 * the companion holds the latest response, first set by start. On every resume, the top-up
 * screen's isTopupDone flag is checked to reset the count, timer and PIN.
 */
package me.com.bravono.v2.ui.qitaf.activities

import me.com.bravono.v2.ui.account.activities.LoginActivityV2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import me.com.bravono.R.id as ViewIds
import me.com.bravono.R
import me.com.bravono.data.remote.model.qitaf.QitafResponse
import me.com.bravono.infrastructure.service.utils.core.NetworkUtils
import me.com.bravono.presentation.shared.activity.EasyActionBarActivity
import me.com.bravono.v2.ui.verification.PinFieldManager
import me.com.bravono.v2.ui.qitafcore.repository.QitafMobileNumberRepository
import me.com.bravono.v2.ui.qitafcore.presenter.QitafMobileNumberPresenter
import me.com.bravono.v2.ui.qitafcore.view.QitafMobileNumberView

class QitafVerificationCodeActivity : EasyActionBarActivity(), QitafMobileNumberView {

    companion object Launcher {
        private const val COUNTDOWN_MS = 30000L
        private const val TICK_MS = 1000L
        private const val NUMBER_EXTRA_KEY = "EXTRA_STC_QITAF_NUMBER"
        private const val CUSTOMER_ID_EXTRA_KEY = "EXTRA_CUSTOMER_ID"
        private const val LOGIN_REQUEST_CODE = 1

        /**
         * This is companion state, so it outlives any single activity instance. It is written by
         * start and by onResponseReceived.
         */
        private var pendingResponse: QitafResponse? = null

        @JvmStatic
        fun start(context: Context, qitafMobileNumber: String, customerID : String, qitafResponse: QitafResponse) {
            pendingResponse = qitafResponse
            val intent = Intent(context, QitafVerificationCodeActivity::class.java)
                    .putExtra(NUMBER_EXTRA_KEY, qitafMobileNumber)
                    .putExtra(CUSTOMER_ID_EXTRA_KEY, customerID)
            context.startActivity(intent)
        }
    }

    /**
     * The CountDownTimer is built when the activity is constructed, but it only starts in
     * onCreate. That ordering matters because startTimer and onTick call findViewById, which needs
     * the layout set first.
     */
    private val resendTimer: ResendTimer = ResendTimer()
    private lateinit var mPresenter: QitafMobileNumberPresenter
    private lateinit var mPinFieldManager: PinFieldManager
    private var resendCount = 0
    private lateinit var qitafMobileNumber: String
    private lateinit var customerID : String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stc_qitaf_verification_code)

        mPinFieldManager = PinFieldManager(findViewById<ConstraintLayout>(ViewIds.mainLayout))

        // Both extras are force-unwrapped. Launching this screen without start throws a
        // NullPointerException.
        qitafMobileNumber = intent.getStringExtra(NUMBER_EXTRA_KEY)!!
        customerID = intent.getStringExtra(CUSTOMER_ID_EXTRA_KEY)!!

        findViewById<TextView>(ViewIds.txtQitafIncorrectCode).visibility = View.GONE

        setupListeners()
        // The presenter must exist before startTimer, because each tick calls
        // mPresenter.formatTime.
        mPresenter = QitafMobileNumberPresenter(this, QitafMobileNumberRepository())
        resendTimer.startTimer()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.resume()
        resetAfterTopup()
    }

    // A finished top-up restarts the verification flow from scratch
    private fun resetAfterTopup() {
        // The flag is set by QitafTopupAmountActivity on success. Clearing it here means the reset
        // runs once per successful top-up.
        if (QitafTopupAmountActivity.isTopupDone) {
            resendCount = 0
            resendTimer.startTimer()
            mPinFieldManager.clearPin()
            QitafTopupAmountActivity.isTopupDone = false
        }
    }

    private inner class ResendTimer {

        /**
         * A 30000 ms countdown with 1000 ms ticks refreshes the counter text about once a second
         * until onFinish.
         */
        private val countDownTimer: CountDownTimer = object : CountDownTimer(COUNTDOWN_MS, TICK_MS) {
            override fun onFinish() {
                onTimerFinished()
            }

            override fun onTick(millisUntilFinished: Long) {
                val formattedTime = mPresenter.formatTime(millisUntilFinished)
                val txtCounter = findViewById<TextView>(ViewIds.txtQitafVerificationCodeCounter)
                txtCounter.text = getString(R.string.phone_verify_resend_timer, formattedTime)
            }
        }

        fun onTimerFinished() {
            countDownTimer.cancel()

            // Trace of the count: the first countdown ends at 0, so the link is enabled. After the
            // first resend the count is 1 and the link is enabled again. After the second resend
            // the count is 2, and the link ends disabled.
            if (resendCount == 2) {
                showResendDisabled()
            } else {
                showResendEnabled()
            }
        }

        fun startTimer() {
            with(findViewById<TextView>(ViewIds.txtQitafVerificationCodeCounter)) {
                // Clearing isSelected marks the link inactive during the countdown, and the click
                // listener only resends while isSelected is true.
                isSelected = false
                visibility = View.VISIBLE
                setCounterTextStyle(R.style.MyTextView_DarkGray)
            }
            countDownTimer.start()
        }

        fun cancelTimer() {
            countDownTimer.cancel()
        }

        private fun setCounterTextStyle(style: Int) {
            TextViewCompat.setTextAppearance(findViewById(ViewIds.txtQitafVerificationCodeCounter), style)
        }

        private fun showResendEnabled() {
            with(findViewById<TextView>(ViewIds.txtQitafVerificationCodeCounter)) {
                text = getString(R.string.phone_verify_resend)
                isEnabled = true
                isSelected = true
            }
            setCounterTextStyle(R.style.MyTextView_Pink)
        }

        private fun showResendDisabled() {
            with(findViewById<TextView>(ViewIds.txtQitafVerificationCodeCounter)) {
                text = getString(R.string.phone_verify_resend)
                isEnabled = false
                isSelected = false
            }
            setCounterTextStyle(R.style.MyTextView_DarkGray)
        }
    }

    private fun setupListeners() {
        findViewById<MaterialButton>(ViewIds.btnSubmitCode).setOnClickListener {
            val txtQitafIncorrectCode = findViewById<TextView>(ViewIds.txtQitafIncorrectCode)
            // Anything other than exactly four characters shows the incorrect-code label and
            // stops. The code is not checked against the server here.
            if (mPinFieldManager.getPin().length != 4) {
                txtQitafIncorrectCode.visibility = View.VISIBLE
                return@setOnClickListener
            }
            txtQitafIncorrectCode.visibility = View.GONE
            // The entered code travels as the PIN extra of the top-up screen, which sends it along
            // with the amount.
            QitafTopupAmountActivity.start(this, qitafMobileNumber, mPinFieldManager.getPin(), customerID)
        }
        findViewById<TextView>(ViewIds.txtQitafVerificationCodeCounter).setOnClickListener {
            val resendCodeButton = findViewById<TextView>(ViewIds.txtQitafVerificationCodeCounter)
            // isSelected becomes true only in showResendEnabled, so clicks during the countdown or
            // after the link is disabled do nothing. Offline clicks are also ignored without any
            // message.
            if (resendCodeButton.isSelected && NetworkUtils.isConnected(this)) {
                mPresenter.resendCode(qitafMobileNumber, customerID)
            }
        }
        findViewById<AppCompatImageView>(ViewIds.backButton).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onDestroy() {
        // Cancelling before super.onDestroy stops further ticks from updating views of a destroyed
        // activity.
        resendTimer.cancelTimer()
        super.onDestroy()
    }

    override fun getScreenName(): String = "QitafVerificationCodeActivity"

    override fun onResponseReceived(qitafResponse: QitafResponse) {
        pendingResponse = qitafResponse
        // A new code restarts the countdown. The incremented count is what onTimerFinished
        // compares against 2.
        resendTimer.startTimer()
        resendCount++
    }

    override fun navigateToLogin() {
        LoginActivityV2.LAUNCHER.start(this, LOGIN_REQUEST_CODE)
    }

    override fun showMessage(message: String?) {
        // The message is force-unwrapped, so a null message throws here.
        showSnackbarMessage(message!!)
    }
}
