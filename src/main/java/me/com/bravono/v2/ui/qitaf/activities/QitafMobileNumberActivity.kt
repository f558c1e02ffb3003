/*
 * Collects a mobile number for Qitaf, checks it against a pattern, and passes its last nine
 * characters and the presenter's request token to QitafMobileNumberPresenter. The activity acts as
 * the presenter's view. The presenter reports back through showLoading, hideLoading, showMessage,
 * navigateToLogin or onResponseReceived, and onResponseReceived opens
 * QitafVerificationCodeActivity. Continue is disabled while a request is outstanding, and
 * onResponseReceived or showMessage enables it again. The presenter is built in onCreate, before
 * setupListeners and onResume use it.
 */
package me.com.bravono.v2.ui.qitaf.activities

import me.com.bravono.v2.ui.account.activities.LoginActivityV2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.main.stc_qitaf_mobile_number.*
import me.com.bravono.R
import me.com.bravono.data.remote.model.qitaf.QitafResponse
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.core.NetworkUtils
import me.com.bravono.presentation.shared.activity.EasyActionBarActivity
import me.com.bravono.v2.ui.qitafcore.dialog.DialogHolder
import me.com.bravono.v2.ui.qitafcore.presenter.QitafMobileNumberPresenter
import me.com.bravono.v2.ui.qitafcore.repository.QitafMobileNumberRepository
import me.com.bravono.v2.ui.qitafcore.view.QitafMobileNumberView

class QitafMobileNumberActivity : EasyActionBarActivity(), QitafMobileNumberView,
    DialogHolder.DialogListener {

    companion object {
        /*
        * for valid SA mobile number
        * */
        private const val MOBILE_NUMBER_PATTERN = "^(009665|9665|[+]9665|05|5)([503649187])([0-9]{7})$"

        private const val LOGIN_REQUEST_CODE = 1

        @JvmStatic
        fun launchFromActivity(activity: Activity) {
            activity.startActivity(Intent(activity, QitafMobileNumberActivity::class.java))
        }

        @JvmStatic
        fun launchFromFragment(fragment: Fragment) {
            fragment.startActivity(Intent(fragment.context, QitafMobileNumberActivity::class.java))
        }

        @JvmStatic
        fun launchFromContext(context: Context) {
            // FLAG_ACTIVITY_CLEAR_TOP makes Android finish any activities above an existing
            // instance of this screen in the task, so those screens are removed when it is reached
            // again.
            context.startActivity(
                Intent(context, QitafMobileNumberActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
    }

    private lateinit var mPresenter: QitafMobileNumberPresenter

    /** Checks the entered number and displays an error, or submits it. */
    private fun validateMobileNumber() {
        val mobileNumberEditText = edtEnterQitafNumber

        // The empty check runs first, so the later !! reads only run on non-empty text. An empty
        // field gets its own message, while a too-long or non-matching number gets the
        // incorrect-number message.
        if (mobileNumberEditText.text.isNullOrEmpty() || mobileNumberEditText.text!!.length > 14 ||
            !mobileNumberEditText.text!!.matches(Regex(MOBILE_NUMBER_PATTERN))) {
            if (mobileNumberEditText.text.isNullOrEmpty()) {
                txtQitafIncorrectMobileNumber.text = getString(R.string.qitaf_empty_mobile_number)
            } else {
                txtQitafIncorrectMobileNumber.text = getString(R.string.qitaf_incorrect_mobile_number)
            }
            txtQitafIncorrectMobileNumber.isVisible = true
        } else {
            txtQitafIncorrectMobileNumber.isVisible = false
            // Disabling Continue blocks a second submission until showMessage or
            // onResponseReceived turns it back on.
            btnContinue.isEnabled = false
            mPresenter.sendMobileNumber(getEnteredNumber(), getRequestToken())
        }
    }

    private fun getRequestToken(): String {
        // The !! throws a NullPointerException if the presenter returns no token at this point.
        return mPresenter.getRequestToken()!!
    }

    private fun setupListeners() {
        edtEnterQitafNumber.addTextChangedListener(AlignmentTextWatcher())

        btnContinue.setOnClickListener {
            // Without a network the number is not validated at all, and a generic server-error
            // dialog is shown instead.
            if (NetworkUtils.isNetworkAvailable(this)) {
                validateMobileNumber()
            } else {
                DialogHolder.newInstance(getString(R.string.generic_server_error), null)
                    .show(supportFragmentManager, null)
            }
        }

        back_button.setOnClickListener { onBackPressed() }
    }

    inner class AlignmentTextWatcher: TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        /**
         * An empty field uses view-start alignment and any text switches to inherited alignment.
         * The check reads the field itself rather than s.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (edtEnterQitafNumber.text.toString().isNotEmpty()) {
                edtEnterQitafNumber.textAlignment = View.TEXT_ALIGNMENT_INHERIT
            } else {
                edtEnterQitafNumber.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }
        }
    }

    /**
     * Taking the last nine characters makes every accepted prefix form give the same digits, so
     * 0551234567 and +966551234567 both yield 551234567.
     */
    private fun getEnteredNumber(): String {
        // At most the last nine characters are used. The same value goes to the presenter and on
        // to the verification screen.
        return edtEnterQitafNumber.text?.takeLast(9).toString()
    }

    override fun onResponseReceived(qitafResponse: QitafResponse) {
        btnContinue.isEnabled = true
        // The number and token are read again at response time rather than kept from the request,
        // so they reflect the field and presenter as they are now.
        QitafVerificationCodeActivity.start(this, getEnteredNumber(), getRequestToken(), qitafResponse)
        //start verification code activity
    }

    override fun navigateToLogin() {
        LoginActivityV2.startForResult(this, LOGIN_REQUEST_CODE)
    }

    override fun showLoading() {
        progressBar.isVisible = true
    }

    override fun hideLoading() {
        // isInvisible hides the bar but keeps its layout space.
        progressBar.isInvisible = true
    }

    override fun showMessage(message: String?) {
        btnContinue.isEnabled = true
        DialogHolder.newInstance(message, null).show(supportFragmentManager, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stc_qitaf_mobile_number)

        AnalyticsTracker.getInstance().trackQitafMobileNumberScreen()

        // Creating the presenter before setupListeners ensures the click handler and onResume find
        // it initialised.
        mPresenter = QitafMobileNumberPresenter(this, QitafMobileNumberRepository())
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.resume()
    }

    override fun onAttached() {}

    override fun onDetached() {}

    override fun getScreenName(): String {
        return "QitafMobileNumberActivity"
    }
}
