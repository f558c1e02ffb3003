/*
 * Runs the account sign-up screen. Users can type a name, phone number and password, or sign up
 * through Facebook login. Validation, account creation and customer refresh go to
 * CreateAccountPresenter, which reports back through the CreateAccountView methods. Country codes
 * load asynchronously, and the loader callback sets selectedCountry, the flag image and the
 * dial-code prefix of the phone field. The presenter's customer, the Facebook access token and the
 * accountCreated flag are written to the saved-instance bundle and read back in restoreSavedState,
 * so a recreated screen resumes at the same step.
 */
package me.com.bravono.v2.ui.account.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import me.com.bravono.R
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.domain.managers.SessionManager
import me.com.bravono.infrastructure.service.utils.CountryCodeLoader
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger
import me.com.bravono.infrastructure.service.utils.core.FlagUtils
import me.com.bravono.models.CountryCode
import me.com.bravono.models.Customer
import me.com.bravono.presentation.shared.activity.EasyActionBarActivity
import me.com.bravono.v2.common.extensions.clearError
import me.com.bravono.v2.common.extensions.setClickableLinks
import me.com.bravono.v2.common.utils.LocaleUtils
import me.com.bravono.utils.androidComponents.Utils
import app.ui.SnackbarHelper
import me.com.bravono.v2.ui.createaccount.presenter.CreateAccountPresenter
import me.com.bravono.v2.ui.createaccount.router.CreateAccountRouter
import me.com.bravono.v2.ui.createaccount.view.CreateAccountView

class CreateAccountActivity : EasyActionBarActivity(), CreateAccountView {

    /**
     * Built in restoreSavedState, so that call must come before anything else in onCreate that
     * reaches the presenter.
     */
    private lateinit var presenter: CreateAccountPresenter
    /**
     * Set by fillCustomerData or restored from the bundle, and passed to createAccount. It stays
     * null for a plain sign-up, and the password field is hidden whenever it is non-null.
     */
    private var accessToken: String? = null
    /**
     * Becomes true in onCustomerLoaded and survives recreation. On restore it disables sign-up and
     * makes onCreate call onCustomerLoaded again.
     */
    private var accountCreated = false
    /**
     * Created once in setupCountryPicker and reused every time the picker opens.
     */
    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var viewBottomSheet: View
    /**
     * Has no value until the country codes load or a country is picked, which is why
     * updateSelectedCountry checks isInitialized.
     */
    private lateinit var selectedCountry: CountryCode
    /**
     * Facebook SDK results reach the registered callback only through this manager, which is fed
     * from onActivityResult.
     */
    private val callbackManager = CallbackManager.Factory.create()
    /**
     * Empty until CountryCodeLoader calls back.
     */
    private var countryCodes: List<CountryCode> = listOf()

    private fun hidePasswordField() {
        findViewById<TextInputLayout>(R.id.inputPassword).visibility = View.GONE
    }

    /**
     * Keeps the phone field from getting shorter than the selected dial code. With "+966" (length
     * 4), deleting down to "+96" (length 3) resets the text to "+966" and moves the cursor to the
     * end. Only the length is compared, so longer text is left as it is. The setText call fires
     * this listener again, but the length is then equal to the dial code, so the reset does not
     * repeat.
     */
    private fun addPhoneNumberWatcher() {
        findViewById<TextInputEditText>(R.id.edtPhoneNumber).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // keep the dial code of the selected country as a fixed prefix
                if (findViewById<TextInputEditText>(R.id.edtPhoneNumber).length() < selectedCountry.dialCode!!.length) {
                    findViewById<TextInputEditText>(R.id.edtPhoneNumber).setText(selectedCountry.dialCode)
                    findViewById<TextInputEditText>(R.id.edtPhoneNumber).setSelection(findViewById<TextInputEditText>(R.id.edtPhoneNumber).length())
                }
            }
        })
    }

    private fun prefillPhoneNumber() {
        findViewById<TextInputEditText>(R.id.edtPhoneNumber).setText(LocaleUtils.getSavedPhoneNumber(this))
    }

    private fun disableSignUpButton() {
        findViewById<MaterialButton>(R.id.btnSignUp).isEnabled = false
    }

    /**
     * With no saved customer, the presenter starts from an empty Customer. Otherwise the saved
     * customer and token are reused.
     */
    private fun restoreSavedState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            accountCreated = savedInstanceState.getBoolean(EXTRA_ACCOUNT_CREATED, false)
        }

        // A saved customer means a restore after recreation: the access token comes back with it
        // and the password field stays hidden when a token was saved.
        if (savedInstanceState?.getParcelable<Customer>(EXTRA_CUSTOMER) == null) {
            presenter = CreateAccountPresenter(this, Customer(), CreateAccountRouter(this))
        } else {
            accessToken = savedInstanceState.getString(EXTRA_ACCESS_TOKEN)
            // Non-null here because the preceding check found a Customer under this key.
            val customer = savedInstanceState.getParcelable<Customer>(EXTRA_CUSTOMER)!!
            presenter = CreateAccountPresenter(this, customer, CreateAccountRouter(this))
            if (accessToken != null) {
                hidePasswordField()
            }
        }
    }

    /**
     * On success, the Facebook token goes to the presenter. A cancel is ignored, and an error is
     * logged and shown as a long toast.
     */
    private fun registerFacebookCallback() {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                val token = loginResult.accessToken.token
                presenter.loginWithFacebook(token)
            }

            override fun onCancel() {
            }

            override fun onError(exception: FacebookException) {
                ErrorLogger.logError("Facebook login failed with error: " + exception.message)
                Toast.makeText(this@CreateAccountActivity, R.string.login_facebook_error, Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * The sign-up click tracks the tap, then trims the fields, then validates them. Only if
     * validation passes does it copy the fields into the presenter's customer and call
     * createAccount.
     */
    private fun setupClickListeners() {
        if (accountCreated) {
            disableSignUpButton()
        }

        findViewById<AppCompatImageView>(R.id.backButton).setOnClickListener { onBackPressed() }
        findViewById<LinearLayout>(R.id.countryPickerLayout).setOnClickListener { showCountryPicker() }
        findViewById<MaterialButton>(R.id.btnSignUp).setOnClickListener {
            AnalyticsTracker.getInstance().trackSignUpClick()
            trimInputFields()

            if (validateInputs()) {
                // The presenter's own customer is changed in place, so onSaveInstanceState later
                // saves these same values.
                val customer = presenter.getCustomer()
                customer.name = findViewById<TextInputEditText>(R.id.edtName).text.toString()
                customer.phone = findViewById<TextInputEditText>(R.id.edtPhoneNumber).text.toString()
                customer.password = findViewById<TextInputEditText>(R.id.edtPassword).text.toString()
                customer.countryCode = selectedCountry.code
                customer.phoneDdi = selectedCountry.dialCode

                // accessToken is null unless fillCustomerData or a restore set it.
                presenter.createAccount(customer, accessToken)
            }
        }

        findViewById<MaterialButton>(R.id.btnFacebook).setOnClickListener {
            AnalyticsTracker.getInstance().trackFacebookSignUpClick()
            // The login result comes back through onActivityResult, then callbackManager, then the
            // callback registered in registerFacebookCallback.
            LoginManager.getInstance().logInWithReadPermissions(this@CreateAccountActivity, facebookPermissions)
        }
    }

    /**
     * With scroll false (the initial load), picks the entry whose code matches the locale code,
     * ignoring case ("br" matches "BR"), and then writes its flag and dial code into the form.
     * With scroll true (the picker is opening), an existing selection is kept and the list only
     * scrolls to it.
     */
    private fun updateSelectedCountry(scroll: Boolean) {
        val chosenCountryCode = LocaleUtils.getCountryCode(this)
        val keepCurrent = scroll && ::selectedCountry.isInitialized

        countryCodes.forEach { countryCode ->
            if (!keepCurrent && chosenCountryCode.equals(countryCode.code, true)) {
                selectedCountry = countryCode
            }
        }

        // fall back to the +966 entry when the user's country code is not in the list
        if (!::selectedCountry.isInitialized) {
            // first throws NoSuchElementException if no entry has this dial code.
            selectedCountry = countryCodes.first { it.dialCode == "+966" }
        }

        if (scroll) {
            val currentIndex = countryCodes.indexOf(selectedCountry)
            viewBottomSheet.findViewById<RecyclerView>(R.id.countryRecyclerView).scrollToPosition(currentIndex)
        } else {
            findViewById<ImageView>(R.id.imgFlag).setImageBitmap(
                FlagUtils.decodeBitmap(
                    selectedCountry.imageStr
                )
            )
            findViewById<TextInputEditText>(R.id.edtPhoneNumber).setText(selectedCountry.dialCode)
        }
    }

    /**
     * The RecyclerView inside this sheet gets its adapter each time showCountryPicker runs.
     */
    private fun setupCountryPicker() {
        bottomSheetDialog = BottomSheetDialog(this@CreateAccountActivity, R.style.BottomSheetDialog)
        viewBottomSheet = layoutInflater.inflate(R.layout.bottom_sheet_country_flags, null)
        bottomSheetDialog.setContentView(viewBottomSheet)
    }

    /**
     * EXTRA_FROM_LOGIN is set only by startForResult. In that case the login screen is already
     * behind this one, so the link only finishes. Otherwise it opens LoginActivityV2 first.
     */
    private fun setupSignInLink() {
        findViewById<TextView>(R.id.txtSignUpLink).text = getString(
            R.string.create_account_already_have_account_with_placeholder,
            getString(R.string.create_account_sign_in)
        )
        findViewById<TextView>(R.id.txtSignUpLink).setClickableLinks(
            getString(R.string.create_account_sign_in) to View.OnClickListener {
                AnalyticsTracker.getInstance().trackSignInClick()

                if (intent.getBooleanExtra(EXTRA_FROM_LOGIN, false)) {
                    // opened from the login screen, so just go back to it
                    finish()
                } else {
                    // otherwise open the login screen
                    LoginActivityV2.launch(this)
                    finish()
                }
            })
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.title = null
        findViewById<TextView>(R.id.txtTitle).text = ""
    }

    /**
     * Each opening builds a fresh adapter over countryCodes. A tap stores the country, updates the
     * flag, replaces the phone text with the bare dial code, puts the cursor after it and closes
     * the sheet.
     */
    private fun showCountryPicker() {
        val mcountryRecyclerViewLayoutManager = LinearLayoutManager(this@CreateAccountActivity)
        val countryRecyclerView = viewBottomSheet.findViewById<RecyclerView>(R.id.countryRecyclerView)
        countryRecyclerView.layoutManager = mcountryRecyclerViewLayoutManager
        countryRecyclerView.adapter = CountryCodeAdapter(
            countryCodes,
            object : CountryCodeAdapter.OnCountrySelectedListener {
                override fun onCountrySelected(selectedCountry: CountryCode) {
                    this@CreateAccountActivity.selectedCountry = selectedCountry
                    findViewById<ImageView>(R.id.imgFlag).setImageBitmap(
                        FlagUtils.decodeBitmap(selectedCountry.imageStr)
                    )
                    findViewById<TextInputEditText>(R.id.edtPhoneNumber).setText(selectedCountry.dialCode)
                    findViewById<TextInputEditText>(R.id.edtPhoneNumber).setSelection(selectedCountry.dialCode!!.length)
                    bottomSheetDialog.dismiss()
                }
            }
        )

        // Must run after the adapter is set so the list can scroll to the current selection.
        updateSelectedCountry(true)

        bottomSheetDialog.show()

        viewBottomSheet.findViewById<AppCompatImageView>(R.id.btnCloseBottomSheet).setOnClickListener { bottomSheetDialog.dismiss() }
    }

    /**
     * Trims only the name and phone fields and puts the cursor at the end of each. The password is
     * left as typed.
     */
    private fun trimInputFields() {
        findViewById<EditText>(R.id.edtName)
            .setText(findViewById<TextInputEditText>(R.id.edtName).text.toString().trim())
        findViewById<TextInputEditText>(R.id.edtName)
            .setSelection(findViewById<TextInputEditText>(R.id.edtName).text.toString().length)
        findViewById<EditText>(R.id.edtPhoneNumber)
            .setText(findViewById<TextInputEditText>(R.id.edtPhoneNumber).text.toString().trim())
        findViewById<TextInputEditText>(R.id.edtPhoneNumber)
            .setSelection(findViewById<TextInputEditText>(R.id.edtPhoneNumber).text.toString().length)
    }

    /**
     * Clears the old errors first, then checks all three fields without stopping early, so every
     * invalid field shows its own error at once.
     */
    private fun validateInputs(): Boolean {
        findViewById<TextInputLayout>(R.id.inputName).clearError()
        findViewById<TextInputLayout>(R.id.inputPhoneNumber).clearError()
        findViewById<TextInputLayout>(R.id.inputPassword).clearError()

        var valid = true
        if (!presenter.isNameValid(findViewById<TextInputEditText>(R.id.edtName).text.toString())) {
            findViewById<TextInputLayout>(R.id.inputName).error = getString(R.string.create_account_invalid_name)
            valid = false
        }

        if (!presenter.isPhoneNumberValid(findViewById<TextInputEditText>(R.id.edtPhoneNumber).text.toString())) {
            findViewById<TextInputLayout>(R.id.inputPhoneNumber).error =
                getString(R.string.create_account_invalid_phone_number)
            valid = false
        } else {
            // A valid number is replaced by the presenter's formatted form, and the sign-up click
            // then copies that into customer.phone.
            findViewById<EditText>(R.id.edtPhoneNumber)
                .setText(presenter.formatPhoneNumber(findViewById<TextInputEditText>(R.id.edtPhoneNumber).text.toString()))
        }

        // The password is checked even when its field is hidden. In that case fillCustomerData has
        // put customer.password into it.
        if (!presenter.isPasswordValid(findViewById<TextInputEditText>(R.id.edtPassword).text.toString())) {
            findViewById<TextInputLayout>(R.id.inputPassword).error = getString(R.string.create_account_invalid_password)
            valid = false
        }

        return valid
    }

    /**
     * Tells SessionManager an update is required, then offers a Play Store action in a snackbar.
     */
    override fun showUpdateAppError() {
        SessionManager.getInstance().onUpdateRequired(this)
        SnackbarHelper.showWithAction(findViewById(R.id.mainLayout), R.string.create_account_update_app, R.string.common_update, object : SnackbarHelper.ActionListener {
            override fun onAction(snackbar: Snackbar) {
                Utils.openPlayStore(this@CreateAccountActivity)
            }
        })
    }

    /**
     * Runs after phone verification returns and again on a restore with accountCreated set. A
     * stored customer without a token is refreshed through the presenter. One with a token ends
     * the screen with RESULT_OK.
     */
    override fun onCustomerLoaded() {
        accountCreated = true
        disableSignUpButton()

        if (CustomerRepositoryImpl.getInstance().get().token.isNullOrEmpty()) {
            presenter.refreshCustomer(CustomerRepositoryImpl.getInstance().get())
        } else {
            finishWithSuccess()
        }
    }

    override fun getScreenName(): String = "CreateAccountV2"

    /**
     * Stores the token for the later createAccount call and hides the password field. The phone
     * field is refilled from the number LocaleUtils saved, which replaces the dial-code prefix.
     */
    override fun fillCustomerData(customer: Customer, accessToken: String) {
        this.accessToken = accessToken

        hidePasswordField()
        findViewById<TextInputEditText>(R.id.edtName).setText(customer.name)
        findViewById<TextInputEditText>(R.id.edtPassword).setText(customer.password)
        prefillPhoneNumber()
    }

    /**
     * The result returns to onActivityResult under REQUEST_PHONE_VERIFICATION.
     */
    override fun openPhoneVerification(customer: Customer, isFacebookSignUp: Boolean) {
        PhoneVerificationActivity.launchForResultWithBack(this, customer, isFacebookSignUp, REQUEST_PHONE_VERIFICATION)
    }

    override fun showToast(messageId: Int) {
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show()
    }

    /**
     * Callers that used startForResult receive RESULT_OK.
     */
    override fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Every result goes to the Facebook callbackManager first. A phone verification result then
     * leads to onCustomerLoaded whatever its resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        callbackManager.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_PHONE_VERIFICATION) {
            onCustomerLoaded()
        }
    }

    /**
     * restoreSavedState comes first because the later steps use the presenter. setupCountryPicker
     * runs before onCustomerLoaded can finish the screen. The phone watcher is added only inside
     * the loader callback, after selectedCountry has a value that its dialCode check reads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_create_account_v2)

        restoreSavedState(savedInstanceState)
        setupToolbar()
        setupSignInLink()
        registerFacebookCallback()
        setupClickListeners()
        AnalyticsTracker.getInstance().trackCreateAccountScreen()

        setupCountryPicker()

        if (accountCreated) {
            onCustomerLoaded()
        }

        CountryCodeLoader.loadCountryCodes(object : CountryCodeLoader.Callback {
            override fun onCountryCodesLoaded(countryCodes: List<CountryCode>) {
                this@CreateAccountActivity.countryCodes = countryCodes

                // When no country code is available, the +966 entry is used directly and written
                // into the form; first throws if no entry has that dial code.
                if (LocaleUtils.isCountryCodeAvailable(this@CreateAccountActivity)) {
                    updateSelectedCountry(false)
                } else {
                    selectedCountry = countryCodes.first { it.dialCode == "+966" }
                    findViewById<ImageView>(R.id.imgFlag).setImageBitmap(
                        FlagUtils.decodeBitmap(
                            selectedCountry.imageStr
                        )
                    )
                    findViewById<TextInputEditText>(R.id.edtPhoneNumber).setText(
                        selectedCountry.dialCode
                    )
                }

                // Added here rather than earlier because the watcher reads
                // selectedCountry.dialCode, which needs a value.
                addPhoneNumberWatcher()
            }
        })
    }

    /**
     * These three values are what restoreSavedState reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EXTRA_ACCOUNT_CREATED, accountCreated)
        outState.putString(EXTRA_ACCESS_TOKEN, accessToken)
        outState.putParcelable(EXTRA_CUSTOMER, presenter.getCustomer())
    }

    /**
     * Retry refreshes the stored customer through the presenter and then dismisses the snackbar.
     */
    override fun showConnectionError() {
        SnackbarHelper.showWithAction(findViewById(R.id.mainLayout), R.string.common_connection_error, R.string.common_retry, object : SnackbarHelper.ActionListener {
            override fun onAction(snackbar: Snackbar) {
                presenter.refreshCustomer(CustomerRepositoryImpl.getInstance().get())
                snackbar.dismiss()
            }
        })
    }

    override fun showShortToast(messageId: Int) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
    }

    companion object {

        /**
         * Tells the phone verification result apart from Facebook results in onActivityResult.
         */
        private const val REQUEST_PHONE_VERIFICATION = 1

        private const val EXTRA_FROM_LOGIN = "from_login"
        private const val EXTRA_ACCOUNT_CREATED = "accountCreated"
        private const val EXTRA_ACCESS_TOKEN = "accessToken"
        private const val EXTRA_CUSTOMER = "customer"

        /**
         * Read permissions requested on the Facebook login button.
         */
        private val facebookPermissions = listOf("public_profile", "email")

        @JvmStatic
        fun startFromFragment(fragment: Fragment) {
            fragment.startActivity(Intent(fragment.requireContext(), CreateAccountActivity::class.java))
        }

        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, CreateAccountActivity::class.java)
            intent.putExtra(EXTRA_FROM_LOGIN, true)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
