/*
 * Runs the login screen, where a user signs in with an email or phone number and a password, or
 * with Facebook, and the result goes back to the caller. Field text is trimmed, phone-formatted
 * and validated here before it is handed to LoginPresenter. The presenter answers through the
 * LoginView methods, which show errors, move on to phone verification or close with RESULT_OK. The
 * Smart Lock helper exists only when XmsUtils.isGmsAvailable is true, and
 * requestSmartLockCredentials either saves the typed credential or closes. The companion's launch
 * helpers build the intents, and their extras turn on auto-login or session-invalid handling in
 * onCreate and onBackPressed.
 */
package me.com.bravono.v2.ui.account.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.credentials.Credential
import com.norvevik.XmsUtils
import kotlinx.android.synthetic.main.act_login_v2.*
import me.com.bravono.R
import me.com.bravono.domain.managers.SessionManager
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger
import me.com.bravono.models.Customer
import me.com.bravono.presentation.shared.activity.EasyActionBarActivity
import me.com.bravono.v2.common.dialogs.BaseDialogFragment
import me.com.bravono.v2.common.extensions.clearError
import me.com.bravono.v2.common.extensions.setClickableLinks
import me.com.bravono.v2.common.utils.LocaleUtils
import me.com.bravono.v2.ui.auth.interactor.LoginInteractor
import me.com.bravono.v2.ui.auth.login.LoginView
import me.com.bravono.v2.ui.auth.presenter.LoginPresenter
import me.com.bravono.v2.ui.account.fragments.SmartLockFragment
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterV3Activity

class LoginActivityV2 : EasyActionBarActivity(),
    LoginView,
    SmartLockFragment.SmartLockCallback,
    BaseDialogFragment.DialogHost {
    /**
     * Facebook SDK state: onActivityResult passes every result to it, and that is how the callback
     * registered in registerFacebookCallback gets invoked.
     */
    private val callbackManager =
        CallbackManager.Factory.create()
    /**
     * Assigned in onCreate before any listener is installed; a listener or view callback that ran
     * before that would throw UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: LoginPresenter
    /**
     * Stays null when GMS is unavailable at onCreate, so each use goes through a safe call.
     */
    private var smartLockHelper: SmartLockFragment? = null

    private fun registerFacebookCallback() {
        LoginManager.getInstance()
            .registerCallback(callbackManager, object :
                FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    // Only the token string leaves this callback; the outcome of the Facebook
                    // login comes back through the LoginView methods.
                    val token = loginResult.accessToken.token
                    mPresenter.loginWithFacebook(token)
                }

                // A cancelled Facebook dialog leaves the screen unchanged and shows no message.
                override fun onCancel() {
                    // do nothing
                }

                override fun onError(exception: FacebookException) {
                    ErrorLogger.log("Facebook login failed with error: ${exception.message}")
                    Toast.makeText(
                        this@LoginActivityV2,
                        R.string.login_facebook_error,
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
    }

    private fun setupEmailFocusListener() {
        edtEmailOrPhoneNumber.setOnFocusChangeListener { _, hasFocus ->
            val emailOrPhone = edtEmailOrPhoneNumber.text.toString().trim()
            // Formatting runs only when focus leaves the field and the trimmed text counts as a
            // phone number; email text is left as typed.
            if (!hasFocus && mPresenter.isPhoneNumber(emailOrPhone)) {
                val formattedPhoneNumber =
                    mPresenter.formatPhoneNumber(emailOrPhone, LocaleUtils.getCountryCode(this))
                edtEmailOrPhoneNumber.setText(formattedPhoneNumber)
                // setText puts the cursor back at the start, so it is moved to the end of the new
                // text.
                edtEmailOrPhoneNumber.setSelection(formattedPhoneNumber.length)
            }
        }
    }

    private fun setupClickListeners() {
        backButton.setOnClickListener {
            onBackPressed()
        }
        txtForgotPassword.setOnClickListener {
            AnalyticsTracker.getInstance().trackForgotPasswordClicked()
            // The raw field text, untrimmed, is passed on for prefilling; onActivityResult takes
            // no action on REQUEST_FORGOT_PASSWORD.
            ForgotPasswordActivity.launch(
                this,
                edtEmailOrPhoneNumber.text.toString(),
                REQUEST_FORGOT_PASSWORD
            )
        }
        btnLogin.setOnClickListener {
            AnalyticsTracker.getInstance().trackLoginClicked()
            trimEmailOrPhoneText()
            if (validateLoginForm()) {
                // The field is read again here because validateLoginForm may have rewritten a
                // phone number into its login format.
                mPresenter.login(
                    edtEmailOrPhoneNumber.text.toString(),
                    edtPassword.text.toString()
                )
            }
        }
        btnFacebookLogin.setOnClickListener {
            AnalyticsTracker.getInstance().trackFacebookLoginClicked()
            // The result reaches registerFacebookCallback's callback through onActivityResult and
            // callbackManager.
            LoginManager.getInstance().logInWithReadPermissions(this, FACEBOOK_PERMISSIONS)
        }
    }

    private fun setupSignUpLink() {
        // The same login_sign_up string is both inserted into the placeholder and given to
        // setClickableLinks, so the link text matches what is shown.
        txtSignUpLink.text =
            getString(R.string.login_with_placeholder, getString(R.string.login_sign_up))
        txtSignUpLink.setClickableLinks(
            Pair(getString(R.string.login_sign_up), View.OnClickListener {
                AnalyticsTracker.getInstance().trackSignUpClicked("Login Screen")
                // If that screen returns anything other than RESULT_CANCELED, onActivityResult
                // finishes this one with RESULT_OK.
                CreateAccountActivity.startForResult(this, REQUEST_CREATE_ACCOUNT)
            })
        )
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        // The !! depends on setSupportActionBar having just installed the toolbar.
        supportActionBar!!.title = null
    }

    private fun trimEmailOrPhoneText() {
        edtEmailOrPhoneNumber.setText(edtEmailOrPhoneNumber.text.toString().trim())
        edtEmailOrPhoneNumber.setSelection(edtEmailOrPhoneNumber.text.toString().length)
    }

    /**
     * Clears old errors, then checks the email or phone field and then the password, and returns
     * false at the first failure. Text that shouldFormatPhoneNumber accepts is rewritten and skips
     * isValidEmailOrPhone entirely.
     */
    private fun validateLoginForm(): Boolean {
        // reset error
        inputEmailOrPhoneNumber.clearError()
        inputPassword.clearError()

        // Email or Phone Number
        if (mPresenter.shouldFormatPhoneNumber(edtEmailOrPhoneNumber.text.toString())) {
            // Phone number format
            edtEmailOrPhoneNumber.setText(mPresenter.formatPhoneNumberForLogin(edtEmailOrPhoneNumber.text.toString()))
        } else if (!mPresenter.isValidEmailOrPhone(edtEmailOrPhoneNumber.text.toString())) {
            // Neither phone nor email
            inputEmailOrPhoneNumber.error =
                getString(R.string.login_invalid_email_or_phone_number)
            // The early return stops the password check, so its toast never appears on top of the
            // field error.
            return false
        }
        // Password
        if (!mPresenter.isValidPassword(edtPassword.text.toString())) {
            // A bad password gets a toast through showPasswordError, not an inline error;
            // inputPassword is only ever cleared here.
            showPasswordError()
            return false
        }
        return true
    }

    override fun showErrorDialog(message: String) {
        val errorMessageDialog =
            BaseDialogFragment.newInstance(message, positiveButtonText = R.string.common_dismiss)
        // The TAG_DIALOG tag is what lets dismissDialog find this dialog again.
        errorMessageDialog.show(supportFragmentManager, TAG_DIALOG)
    }

    override fun setEmailOrPhone(text: String?) {
        edtEmailOrPhoneNumber.setText(text)
    }

    override fun dismissDialog() {
        // If no dialog with the tag is showing, nothing happens; dismissAllowingStateLoss does not
        // throw after state has been saved.
        val fragment = supportFragmentManager.findFragmentByTag(TAG_DIALOG)
        if (fragment is DialogFragment) {
            fragment.dismissAllowingStateLoss()
        }
    }

    override fun showConnectionError() {
        Toast.makeText(this, R.string.common_connection_error, Toast.LENGTH_SHORT).show()
    }

    override fun navigateToPhoneVerification(customer: Customer, isReloginFlow: Boolean) {
        PhoneVerificationActivity.launchForResultWithBack(
            this,
            customer,
            isReloginFlow,
            REQUEST_PHONE_VERIFICATION
        )
    }

    override fun onStatusMessage(message: String?) {
        // NOOP
    }

    override fun showToast(messageResId: Int) {
        Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Same ending as close: RESULT_OK, then finish.
     */
    override fun finishWithSuccess() {
        close()
    }

    override fun hideLoading3() {
        AnalyticsTracker.getInstance().trackHideLoading()
    }

    /**
     * Saves only when GMS is available and both fields are non-blank, and otherwise closes at
     * once; the save branch does not close the screen here.
     */
    override fun requestSmartLockCredentials() {
        if (XmsUtils.isGmsAvailable(this)
            && !edtEmailOrPhoneNumber.text.isNullOrBlank()
            && !edtPassword.text.isNullOrBlank()
        ) {
            // The credential id is the field text as it now stands, which may already be
            // phone-formatted, and the password is taken verbatim.
            val credential = Credential
                .Builder(edtEmailOrPhoneNumber.text.toString())
                .setPassword(edtPassword.text.toString())
                .build()
            smartLockHelper?.saveCredential(credential)
        } else {
            close()
        }
    }

    override fun close() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showNoAccountForFacebook() {
        Toast.makeText(
            this,
            R.string.login_error_no_zalnevia_account_for_this_facebook,
            Toast.LENGTH_LONG
        )
            .show()
    }

    override fun showPasswordError() {
        if (mPresenter.isPhoneNumber(edtEmailOrPhoneNumber.text.toString())) {
            Toast.makeText(this, R.string.login_mobile_number_password_error, Toast.LENGTH_SHORT)
                .show()
        } else {
            Toast.makeText(this, R.string.login_email_password_error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code and even if cancelled, goes first to the Smart
        // Lock helper and the Facebook callback manager.
        smartLockHelper?.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
        // A cancelled child screen leaves login open; for example, backing out of account creation
        // returns here.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        // Only account creation and phone verification end the flow with RESULT_OK; any other
        // request code falls through with no action.
        if (requestCode == REQUEST_CREATE_ACCOUNT) {
            setResult(Activity.RESULT_OK)
            finish()
        } else if (requestCode == REQUEST_PHONE_VERIFICATION) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        // With the session-invalid extra, back does not pop this screen: it clears the session and
        // starts RideRequestFlowActivity, and this activity is not finished here.
        if (intent.getBooleanExtra(EXTRA_SESSION_INVALID, false)) {
            SessionManager.getInstance().clearSession(this)
            RideRequestFlowActivity.start(this)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_login_v2)
        // Created before the setup calls, because the listeners and the Facebook callback below
        // all read mPresenter.
        mPresenter = LoginPresenter(this, LoginInteractor(this))
        setupToolbar()
        registerFacebookCallback()
        setupSignUpLink()
        setupClickListeners()
        setupEmailFocusListener()

        // Auto-login fills the fields from the extras and logs in at once, without
        // trimEmailOrPhoneText or validateLoginForm.
        val isAutologin = intent.getBooleanExtra(EXTRA_AUTO_LOGIN, false)
        if (isAutologin) {
            edtEmailOrPhoneNumber.setText(intent.getStringExtra(EXTRA_EMAIL_OR_PHONE))
            edtPassword.setText(intent.getStringExtra(EXTRA_PASSWORD))
            mPresenter.login(edtEmailOrPhoneNumber.text.toString(), edtPassword.text.toString())
        }

        if (XmsUtils.isGmsAvailable(this)) {
            smartLockHelper = SmartLockFragment.Builder()
                .activity(this)
                .autoLogin(!isAutologin)
                .build()
        }

        // Tracked once per onCreate, which includes any re-creation.
        AnalyticsTracker.getInstance().trackScreenShown()
    }

    override fun openHelpCenter() {
        HelpCenterV3Activity.start(this)
    }

    override fun getScreenName(): String {
        return "LoginActivityV2"
    }

    /**
     * The request codes are matched only in this class's onActivityResult, and the extra keys are
     * read in onCreate and onBackPressed.
     */
    companion object {
        private const val REQUEST_CREATE_ACCOUNT = 1
        private const val REQUEST_FORGOT_PASSWORD = 2
        private const val REQUEST_PHONE_VERIFICATION = 3
        private const val TAG_DIALOG = "dialog"
        private const val EXTRA_AUTO_LOGIN = "autoLogin"
        private const val EXTRA_EMAIL_OR_PHONE = "emailOrPhone"
        private const val EXTRA_PASSWORD = "password"
        private const val EXTRA_SESSION_INVALID = "sessionInvalid"
        private val FACEBOOK_PERMISSIONS =
            listOf("public_profile", "email")

        @JvmStatic
        fun launch(context: Context) {
            // A plain start: the caller gets no result.
            context.startActivity(Intent(context, LoginActivityV2::class.java))
        }

        @JvmStatic
        fun start(context: Context) = launch(context)

        /**
         * Identical to startForLogin, since both delegate to launchForResult.
         */
        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int) = launchForResult(activity, requestCode)

        @JvmStatic
        fun startForLogin(activity: Activity, requestCode: Int) = launchForResult(activity, requestCode)

        /** The launcher form the Qitaf code screen calls: LAUNCHER.start(activity, requestCode). */
        @JvmField
        val LAUNCHER = Launcher()

        @JvmStatic
        fun launchClearTop(context: Context) {
            val intent = Intent(context, LoginActivityV2::class.java)
            // If an instance already exists in the task, the activities above it are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchWithCredentials(context: Context, phoneNumber: String, password: String) {
            val intent = Intent(context, LoginActivityV2::class.java)
            // Makes onCreate fill both fields and call mPresenter.login right away.
            intent.putExtra(EXTRA_AUTO_LOGIN, true)
            intent.putExtra(EXTRA_EMAIL_OR_PHONE, phoneNumber)
            intent.putExtra(EXTRA_PASSWORD, password)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchSessionInvalid(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, LoginActivityV2::class.java)
            // Same extra as startWithSessionInvalid, but this one returns a result to the calling
            // activity.
            intent.putExtra(EXTRA_SESSION_INVALID, true)
            activity.startActivityForResult(intent, requestCode)
        }

        /** Login marked as session-invalid, from any context (a new task when it is no activity). */
        @JvmStatic
        fun startWithSessionInvalid(context: Context) {
            val intent = Intent(context, LoginActivityV2::class.java)
            intent.putExtra(EXTRA_SESSION_INVALID, true)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(
                Intent(
                    activity,
                    LoginActivityV2::class.java
                ), requestCode
            )
        }

        @JvmStatic
        fun launchFromFragment(fragment: Fragment, requestCode: Int) {
            // The result is delivered to the fragment's onActivityResult, not to its host
            // activity's.
            fragment.startActivityForResult(
                Intent(
                    fragment.context,
                    LoginActivityV2::class.java
                ), requestCode
            )
        }

        @JvmStatic
        fun launchFromActivity(activity: FragmentActivity, requestCode: Int) {
            activity.startActivityForResult(
                Intent(
                    activity,
                    LoginActivityV2::class.java
                ), requestCode
            )
        }

        @JvmStatic
        fun launchNewTask(context: Context) {
            val intent = Intent(context, LoginActivityV2::class.java)
            // Always adds NEW_TASK, so any Context can use it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    class Launcher {
        /**
         * Delegates to launchForResult, so results come back exactly as they do from the static
         * helpers.
         */
        fun start(activity: Activity, requestCode: Int) = launchForResult(activity, requestCode)
    }
}
