/*
 * Lets a user edit one account item, chosen by an integer type carried in the launching intent: 1
 * for name, 2 for email, 3 for phone, 4 for password. onCreate reads the extras, wires the
 * listeners and shows the matching section; an asynchronous country-code load then picks a country
 * and fills in any previous phone number. Saving validates the field for the active type. Name,
 * email and password go straight back through finishWithResult, while a phone number first goes
 * through PhoneVerificationActivity and returns via resultLauncher. The result is either forwarded
 * to EditAccountActivity when a source extra is present, or set as this activity's result.
 */
package me.com.bravono.v2.ui.account.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import com.google.i18n.phonenumbers.PhoneNumberUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import me.com.bravono.R
import me.com.bravono.databinding.ActivityEditProfileItemsBinding
import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.network.connectivity.NetworkConnectionObserver
import me.com.bravono.infrastructure.repository.CustomerRepository
import me.com.bravono.infrastructure.service.utils.CountryCodeLoader
import me.com.bravono.infrastructure.service.utils.core.DialogUtils
import validation.InputValidator
import validation.PhoneNumberValidator
import me.com.bravono.models.CountryCode
import me.com.bravono.models.Customer
import me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationActivity
import me.com.bravono.presentation.shared.activity.BaseActivity
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.utils.extensions.onClick
import me.com.bravono.utils.extensions.onTextChanged
import me.com.bravono.v2.common.dialogs.CountryCodeBottomSheetDialog
import me.com.bravono.v2.common.extensions.flagBitmap
import me.com.bravono.v2.common.utils.LocaleUtils
import java.util.regex.Pattern

/**
 * Needs Hilt injection for translationManager, which validateInput uses for the invalid-email
 * message.
 */
@AndroidEntryPoint
class EditProfileItemsActivity : BaseActivity(),
    CountryCodeBottomSheetDialog.Listener {
    private lateinit var binding: ActivityEditProfileItemsBinding
    /**
     * Copied from the "source" intent extra. When non-null, results and back navigation start
     * EditAccountActivity with it instead of returning an activity result.
     */
    private var source: String? = null

    private lateinit var customer: Customer
    /**
     * Selects both the visible section and the validation branch; it defaults to NAME when the
     * extra is absent.
     */
    private var profileItemType: Int = ProfileItemSelection.NAME.value
    /**
     * Full number including the dial code, built by validateInput and read later when verification
     * returns. It is saved in the instance state so the value survives recreation while
     * PhoneVerificationActivity is in front.
     */
    private var phoneNumber: String = ""
    /**
     * Pre-existing value of the item being edited; it pre-fills the name and email fields and is
     * parsed for the phone field.
     */
    private var previousValue: String? = null

    /**
     * Registered in a property initializer so registration happens before the activity reaches
     * STARTED, as the Activity Result API requires. Results are routed to
     * onPhoneVerificationResult.
     */
    private var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onPhoneVerificationResult
    )

    /**
     * Country list after filtering by the remote-config allow list; it stays empty until
     * CountryCodeLoader calls back.
     */
    private var countryCodes: List<CountryCode> = emptyList()
    /**
     * First assigned inside the CountryCodeLoader callback, so code reading it before that
     * callback finds it uninitialised.
     */
    private lateinit var selectedCountry: CountryCode
    private lateinit var countryBottomSheetDialog: CountryCodeBottomSheetDialog

    @Inject
    lateinit var translationManager: TranslationManager

    /**
     * Both launchers put the same two extras and add FLAG_ACTIVITY_CLEAR_TOP; they differ only in
     * whether a result is expected.
     */
    companion object Launcher {
        const val EXTRA_PROFILE_ITEM_TYPE = "profileItemType"
        const val EXTRA_PREVIOUS_VALUE = "previousValue"
        private const val MAX_NAME_LENGTH = 40
        private const val STATE_PHONE_NUMBER = "state_phone_number"

        @JvmStatic
        fun start(context: Context, type: ProfileItemSelection, previousValue: String?) {
            val intent = Intent(context, EditProfileItemsActivity::class.java)
            intent.putExtra(EXTRA_PROFILE_ITEM_TYPE, type.value)
            intent.putExtra(EXTRA_PREVIOUS_VALUE, previousValue)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startForResult(
            context: Context,
            type: ProfileItemSelection,
            previousValue: String?,
            resultLauncher: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent(context, EditProfileItemsActivity::class.java)
            intent.putExtra(EXTRA_PROFILE_ITEM_TYPE, type.value)
            intent.putExtra(EXTRA_PREVIOUS_VALUE, previousValue)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            resultLauncher.launch(intent)
        }
    }
    /**
     * Created disabled, so the dispatcher skips it and falls back to the default back handling
     * unless it is enabled.
     */
    private lateinit var backPressCallBack: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before any prefill runs, because prefillPhoneNumber only writes phoneNumber
        // when it is still empty. Without this, a restored number could be replaced by the parsed
        // previous value.
        phoneNumber = savedInstanceState?.getString(STATE_PHONE_NUMBER) ?: phoneNumber
        binding = ActivityEditProfileItemsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must follow inflation because readIntentExtras touches binding.edtPhoneNumber.
        readIntentExtras()
        setupBackPressCallback()
        setupListeners()
        loadCustomer()
        applyRtlLayout()
        updateUiForType()
        observeNetworkConnection(networkConnectionObserver, binding.interNetLayout)
    }

    /**
     * Delegates to handleNewIntent, which rebuilds the section only when the item type differs
     * from the current one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNewIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only phoneNumber is persisted; other fields are re-read from the intent or reloaded on
        // recreation.
        outState.putString(STATE_PHONE_NUMBER, phoneNumber)
    }

    private fun setupBackPressCallback() {
        backPressCallBack = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                returnToAccount()
            }
        }
        onBackPressedDispatcher.addCallback(this, backPressCallBack)
    }

    /**
     * Reached only through backPressCallBack. When source is null it only hides the keyboard and
     * starts nothing.
     */
    private fun returnToAccount() {
        DialogUtils.hideKeyboard(this)
        source?.let {
            val intent = Intent(this, EditAccountActivity::class.java)
            intent.putExtra("source", it)
            startActivity(intent)
        }
    }

    /**
     * Gets the customer from the shared CustomerRepository singleton; this instance is not the one
     * submitChanges later saves.
     */
    private fun loadCustomer() {
        customer = CustomerRepository.getInstance().get()
    }

    private fun readIntentExtras() {
        profileItemType = intent.getIntExtra(EXTRA_PROFILE_ITEM_TYPE, ProfileItemSelection.NAME.value)
        previousValue = intent.getStringExtra(EXTRA_PREVIOUS_VALUE)
        source = intent.getStringExtra("source")
        // Sets the phone input type on every read, including reads from handleNewIntent.
        binding.edtPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE)
    }

    /**
     * Fills the phone section from previousValue. Any exception from parsing or from
     * findCountryForNumber is caught and printed, which leaves the fields unchanged.
     */
    private fun prefillPhoneNumber() {
        try {
            // Only type 3, the phone type, with a previous value gets pre-filled.
            if (profileItemType == 3 && previousValue != null) {
                // Example: "+971501234567" returns the first listed country whose dialCode equals
                // the number's leading characters, such as "+971".
                val countryCode = findCountryForNumber(previousValue.toString())
                val phoneNumberUtil =
                    PhoneNumberUtil.getInstance()
                // Reads selectedCountry before it is reassigned below, so the call relies on the
                // CountryCodeLoader callback having set it first.
                val phoneNumberDetail =
                    phoneNumberUtil.parse(previousValue, selectedCountry.dialCode)
                if (countryCode != null) {
                    selectedCountry = countryCode
                    binding.countryFlagImg.setImageBitmap(
                        flagBitmap(selectedCountry.imageStr)
                    )
                    binding.tvCountryCode.text = selectedCountry.dialCode
                    // phoneNumber becomes the country code digits followed by the national number
                    // with no plus, e.g. "971" + "501234567", but only when nothing was restored
                    // from saved state.
                    if (phoneNumber.isEmpty()) {
                        phoneNumber =
                            (phoneNumberDetail.countryCode.toString() + phoneNumberDetail.nationalNumber)
                    }
                    // Only the national part goes into the edit text, since the dial code is shown
                    // separately in tvCountryCode. The cursor is then moved to the end.
                    binding.edtPhoneNumber.setText(phoneNumberDetail.nationalNumber.toString())
                    binding.edtPhoneNumber.setSelection(
                        binding.edtPhoneNumber.text.toString().trim().length
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs when PhoneVerificationActivity returns. Any non-OK result is ignored and the screen
     * stays open.
     */
    private fun onPhoneVerificationResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val number = phoneNumber
            // A missing data intent or extra counts as not updated.
            val updated = result.data?.getBooleanExtra("isNumberUpdated", false) ?: false
            finishWithResult("phone", number, updated)
        }
    }

    /**
     * Replaces the activity's intent so later getIntent reads, such as the previous-value check in
     * validateInput, see the new extras.
     */
    private fun handleNewIntent(intent: Intent?) {
        intent?.let {
            setIntent(it)
            val oldProfileItemType = profileItemType
            readIntentExtras()
            // When the type is unchanged, only the fields read from the extras change; the views
            // are not refreshed.
            if (profileItemType != oldProfileItemType) {
                // Hide the one shown in previous type
                when (oldProfileItemType) {
                    ProfileItemSelection.NAME.value, ProfileItemSelection.EMAIL.value -> {
                        binding.llLinearEmail.visibility = View.GONE
                    }
                    ProfileItemSelection.PHONE.value -> {
                        binding.phoneLayout.visibility = View.GONE
                    }
                    4 -> {
                        binding.includePassword.visibility = View.GONE
                    }
                }
                // Re-runs the phone prefill against the new previousValue. It does nothing for
                // types other than 3.
                prefillPhoneNumber()
                updateUiForType()
            }
        }
    }

    /**
     * Countries are loaded asynchronously here, and country selection, the phone watcher and the
     * prefill all wait for that callback.
     */
    private fun setupListeners() {
        binding.includeLay.topLay.setOnClickListener { onBackClicked() }
        binding.groupCountrySelection.onClick {
            DialogUtils.hideKeyboard(this@EditProfileItemsActivity)

            // A fresh dialog is built on each tap from the current countryCodes; picks arrive in
            // onCountrySelected.
            countryBottomSheetDialog = CountryCodeBottomSheetDialog.Companion.newInstance(countryCodes)
            countryBottomSheetDialog.show(supportFragmentManager, null)
            countryBottomSheetDialog.setCountryListener(this)
        }

        // Everything inside the callback needs countryCodes, so it has to run after the filter
        // below.
        CountryCodeLoader.loadCountryCodes { countryList ->
            val allowedCountries = RemoteConfigProvider.gccEnabledCountries
            // Entries whose code is null or not in gccEnabledCountries are dropped.
            countryCodes = countryList.filter { code -> code.code in allowedCountries }

            // With no locale country available, the entry with dial code "+966" is used. first
            // throws if the filtered list has no such entry.
            if (!LocaleUtils.isCountryCodeAvailable(this)) {
                selectedCountry = countryCodes.first { it.dialCode == "+966" }
                binding.countryFlagImg.setImageBitmap(
                    flagBitmap(selectedCountry.imageStr))
                binding.tvCountryCode.text = selectedCountry.dialCode
            } else {
                selectCountryFromLocale()
            }
            // The watcher is attached before prefill, so the setText in prefillPhoneNumber also
            // passes through it.
            addPhoneNumberWatcher()
            prefillPhoneNumber()
        }

        binding.tvSaveChanges.setOnClickListener { onSubmitClicked() }
    }

    private fun onBackClicked() {
        DialogUtils.hideKeyboard(this@EditProfileItemsActivity)
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * A failed check attaches a watcher for the active type so the shown error can clear as the
     * user edits. Each failed submit attaches one more.
     */
    private fun onSubmitClicked() {
        if (validateInput()) {
            submitChanges()
        } else {
            when (profileItemType) {
                1 -> addNameValidationWatcher()
                2 -> addNameTextWatcher()
                3 -> addPhoneTextWatcher()
                4 -> addPasswordTextWatcher()
            }
        }
    }

    /**
     * Each country whose code occurs in the locale's country string, ignoring case, overwrites
     * selectedCountry, so the last match in list order wins.
     */
    private fun selectCountryFromLocale() {
        val locale = LocaleUtils.getCountryCode(this)
        countryCodes.forEach { countryCode ->
            countryCode.code?.let {
                if (locale.contains(it, ignoreCase = true)) {
                    this@EditProfileItemsActivity.selectedCountry = countryCode
                }
            }
        }
        // Falls back to "+966" when no country matched and nothing was chosen earlier.
        if(!::selectedCountry.isInitialized){
            selectedCountry = countryCodes.first { it.dialCode == "+966" }
        }
    }

    /**
     * Returns null for an empty number. Otherwise it compares each dialCode with the same-length
     * prefix of the number and returns the first equal one.
     */
    private fun findCountryForNumber(number: String): CountryCode? {
        if (number.isEmpty()) return null
        countryCodes.forEach { countryCode ->
            val code = countryCode.dialCode
            // substring throws when the number is shorter than the dial code; in
            // prefillPhoneNumber that exception is caught.
            val prefix = code?.let { number.substring(0, it.length) }
            if (code == prefix) return countryCode
        }
        return null
    }

    private fun applyRtlLayout() {
        // Keep the country code and phone input left-to-right in Arabic
        if (resources.configuration.locales[0].language == "ar") {
            ViewCompat.setLayoutDirection(binding.countryCodeLinearLay, ViewCompat.LAYOUT_DIRECTION_LTR)
            ViewCompat.setLayoutDirection(binding.tvCountryCode, ViewCompat.LAYOUT_DIRECTION_LTR)
            ViewCompat.setLayoutDirection(binding.edtPhoneNumber, ViewCompat.LAYOUT_DIRECTION_LTR)
        }
    }

    /**
     * Any value outside 1 to 4 shows no section.
     */
    private fun updateUiForType() {
        // 1: name, 2: email, 3: phone, 4: password
        when (profileItemType) {
            1 -> showNameFields()
            2 -> showEmailFields()
            3 -> showPhoneFields()
            4 -> showPasswordFields()
        }
    }

    private fun showEmailFields() {
        binding.tvHeading.text = getString(R.string.edit_profile_update_email)
        binding.tvEnterName.text = getString(R.string.login_hint)
        binding.etName.hint = getString(R.string.login_hint)
        binding.etName.setText(previousValue)
        binding.etName.requestFocus()
        DialogUtils.showKeyboard(this@EditProfileItemsActivity)
        // Set after setText, so only the input type changes; the filled text stays as it is.
        binding.etName.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        binding.llLinearEmail.visibility = View.VISIBLE
    }

    private fun showNameFields() {
        binding.tvHeading.text = getString(R.string.edit_profile_update_name)
        binding.tvEnterName.text = getString(R.string.edit_profile_enter_your_name)
        binding.etName.hint = getString(R.string.enter_name)
        binding.etName.setText(previousValue)
        // Caps typed or pasted names at MAX_NAME_LENGTH characters (40).
        binding.etName.filters = arrayOf(InputFilter.LengthFilter(MAX_NAME_LENGTH))
        binding.etName.requestFocus()
        DialogUtils.showKeyboard(this@EditProfileItemsActivity)
        binding.llLinearEmail.visibility = View.VISIBLE
    }

    private fun showPasswordFields() {
        binding.tvHeading.text = getString(R.string.profile_update_password)
        binding.includePassword.visibility = View.VISIBLE
        binding.etOtpDigitPwd.requestFocus()
        DialogUtils.showKeyboard(this@EditProfileItemsActivity)
        binding.tvSaveChanges.text = getString(R.string.profile_update_password)
    }

    /**
     * The dial code is not set here; the CountryCodeLoader callback or prefill fills
     * tvCountryCode.
     */
    private fun showPhoneFields() {
        binding.tvHeading.text = getString(R.string.edit_profile_mobile_number)
        binding.tvEnterName.text = getString(R.string.we_will_send_a_code)
        binding.phoneLayout.visibility = View.VISIBLE
        DialogUtils.showKeyboard(this@EditProfileItemsActivity)
        binding.edtPhoneNumber.requestFocus()
    }

    private fun startPhoneVerification(customer: Customer, phone: String) {
        // Verification starts only when the selected country has a non-null code, which is passed
        // along with the number; otherwise nothing happens.
        selectedCountry.code?.let {
            PhoneVerificationActivity.Launcher.start(
                this@EditProfileItemsActivity,
                customer, phone, it, resultLauncher
            )
        }
    }

    /**
     * Name and email both use etName, so both types validate and submit the trimmed text of that
     * field.
     */
    private fun getTrimmedNameText(): String = binding.etName.text.toString().trim()

    /**
     * Returns true only when the branch for the active type reaches its success case, and each
     * branch sets or clears the matching error text.
     */
    private fun validateInput(): Boolean {
        var isValid = false
        when (profileItemType) {
            // Name checks run in order: empty, contains a digit, then InputValidator.isValidName.
            // Only the first failure is shown.
            1 -> {
                if (getTrimmedNameText().isEmpty()) {
                    binding.nameLay.error = getString(R.string.error_empty_name)
                } else if (InputValidator.containsDigit(getTrimmedNameText())) {
                    binding.nameLay.error = getString(R.string.error_name_contain_number)
                } else if (!InputValidator.isValidName(getTrimmedNameText())) {
                    binding.nameLay.error = getString(R.string.error_name_contain_symbol)
                } else {
                    isValid = true
                    binding.nameLay.error = ""
                }
            }
            2 -> {
                if (InputValidator.isValidEmail(getTrimmedNameText())) {
                    isValid = true
                    binding.nameLay.error = ""
                } else {
                    val invalidEmailErrorMessage = translationManager.translate("invalid_email_error")
                    // A null translation shows an empty error text.
                    binding.nameLay.error = invalidEmailErrorMessage ?: ""
                }
            }
            3 -> {
                // Joins the shown dial code and typed digits, e.g. "+971" and "501234567" give
                // "+971501234567".
                phoneNumber = "${binding.tvCountryCode.text}${binding.edtPhoneNumber.text}"
                if (PhoneNumberValidator.isValidPhoneNumber(phoneNumber)) {
                    try {
                        val phoneNumberUtil =
                            PhoneNumberUtil.getInstance()
                        // A null region works here because the built string starts with "+". The
                        // number is then normalised to "+", country code and national number, e.g.
                        // "+971501234567". A parse failure keeps the joined string.
                        val phoneNumberDetail = phoneNumberUtil.parse(phoneNumber, null)
                        phoneNumber = "+${phoneNumberDetail.countryCode}${phoneNumberDetail.nationalNumber}"
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Validity is checked again on the possibly normalised value, so a string that
                // failed the first check reaches this branch unchanged.
                if (!PhoneNumberValidator.isValidPhoneNumber(phoneNumber)) {
                    binding.mobileNumberEditTextLayout.error = getString(R.string.edit_profile_invalid_phone_number)
                    binding.linearLayoutEdit.background =
                        AppCompatResources.getDrawable(this@EditProfileItemsActivity, R.drawable.red_underline)
                } else if (phoneNumber.contains(".")) {
                    binding.mobileNumberEditTextLayout.error = getString(R.string.edit_profile_decimal_phone_number)
                    binding.linearLayoutEdit.background =
                        AppCompatResources.getDrawable(this@EditProfileItemsActivity, R.drawable.red_underline)
                } else if (!PhoneNumberValidator.isSamePhoneNumber(intent.getStringExtra(EXTRA_PREVIOUS_VALUE), phoneNumber)) {
                    isValid = true
                    binding.mobileNumberEditTextLayout.error = ""
                } else {
                    binding.mobileNumberEditTextLayout.error = getString(R.string.error_profile_update_same_number)
                    binding.linearLayoutEdit.background =
                        AppCompatResources.getDrawable(this@EditProfileItemsActivity, R.drawable.red_underline)
                }
            }
            4 -> {
                // The password field is checked first (empty, shorter than 8, then
                // InputValidator), then the confirm field with the same checks, then equality.
                // Each branch clears the other field's error so only one message shows.
                if (TextUtils.isEmpty(binding.etOtpDigitPwd.text.toString())) {
                    binding.pwLay.error = getString(R.string.please_enter_password)
                    binding.confirmPwLay.error = ""
                } else if (binding.etOtpDigitPwd.text.toString().length < 8) {
                    binding.pwLay.isErrorEnabled = true
                    binding.pwLay.error = getString(R.string.edit_profile_invalid_password_length)
                    binding.confirmPwLay.error = ""
                } else if (!InputValidator.isValidPassword(binding.etOtpDigitPwd.text.toString())) {
                    binding.pwLay.isErrorEnabled = true
                    binding.pwLay.error = getString(R.string.edit_profile_invalid_password_new)
                    binding.confirmPwLay.error = ""
                } else if (TextUtils.isEmpty(binding.etOtpConfirmPwd.text.toString())) {
                    binding.pwLay.error = ""
                    binding.confirmPwLay.isErrorEnabled = true
                    binding.confirmPwLay.error = getString(R.string.please_enter_password)
                } else if (binding.etOtpConfirmPwd.text.toString().length < 8) {
                    binding.pwLay.error = ""
                    binding.confirmPwLay.isErrorEnabled = true
                    binding.confirmPwLay.error = getString(R.string.edit_profile_invalid_password_length)
                } else if (!InputValidator.isValidPassword(binding.etOtpConfirmPwd.text.toString())) {
                    binding.pwLay.error = ""
                    binding.confirmPwLay.isErrorEnabled = true
                    binding.confirmPwLay.error = getString(R.string.edit_profile_invalid_password_new)
                } else if (binding.etOtpDigitPwd.text.toString() == binding.etOtpConfirmPwd.text.toString()) {
                    isValid = true
                    binding.pwLay.isErrorEnabled = false
                    binding.confirmPwLay.isErrorEnabled = false
                    binding.pwLay.error = ""
                    binding.confirmPwLay.error = ""
                } else {
                    binding.pwLay.error = ""
                    binding.confirmPwLay.isErrorEnabled = true
                    binding.confirmPwLay.error = getString(R.string.reset_password_passwords_dont_match)
                }
            }
        }
        return isValid
    }

    /**
     * Clears the error only when the trimmed name is now valid, or when it is non-empty and the
     * current error is the empty-name message. Digit and symbol errors stay until the name becomes
     * valid.
     */
    private fun addNameValidationWatcher() {
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val isValid = InputValidator.isValidName(getTrimmedNameText())
                if (!isValid) {
                    if (getTrimmedNameText().isNotEmpty()) {
                        if (binding.nameLay.error.toString() ==
                            getString(R.string.error_empty_name)
                        ) {
                            binding.nameLay.error = ""
                        }
                    }
                } else {
                    binding.nameLay.error = ""
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Used for the email type. Any edit clears the error, without validating again.
     */
    private fun addNameTextWatcher() {
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.nameLay.error = ""
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Any edit to the phone field clears the phone error text. The red underline background set by
     * validateInput is left as it is.
     */
    private fun addPhoneTextWatcher() {
        binding.edtPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.mobileNumberEditTextLayout.error = ""
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Hides the country picker when the text is anything other than an optional leading plus
     * followed by digits. Otherwise it shows the picker and picks the last listed country whose
     * dialCode starts the text.
     */
    private fun addPhoneNumberWatcher() {
        binding.edtPhoneNumber.onTextChanged { phoneNumberText ->
            val phoneNumber = binding.edtPhoneNumber.text
            phoneNumber?.let {
                if (!Pattern.matches("[+][0-9]*||[0-9]*", phoneNumber)) {
                    binding.groupCountrySelection.visibility = View.GONE
                } else {
                    binding.groupCountrySelection.visibility = View.VISIBLE
                    // Only the flag changes here; tvCountryCode keeps its old dial code, and
                    // validateInput builds the number from that text.
                    for (item in countryCodes) {
                        if (phoneNumber.startsWith(item.dialCode.toString())) {
                            this@EditProfileItemsActivity.selectedCountry = item
                            binding.countryFlagImg.setImageBitmap(
                                flagBitmap(selectedCountry.imageStr)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Typing in one password field clears the other field's error.
     */
    private fun addPasswordTextWatcher() {
        binding.etOtpDigitPwd.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.confirmPwLay.error = null
                binding.confirmPwLay.isErrorEnabled = false
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        // The confirm field's own error is cleared when it is emptied. While it is under 8
        // characters, only the empty-field message is cleared.
        binding.etOtpConfirmPwd.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.pwLay.error = null
                binding.pwLay.isErrorEnabled = false
                if (TextUtils.isEmpty(binding.etOtpConfirmPwd.text.toString())) {
                    binding.confirmPwLay.error = null
                    binding.confirmPwLay.isErrorEnabled = false
                } else if (binding.etOtpConfirmPwd.text.toString().length < 8) {
                    if (binding.confirmPwLay.error.toString() == getString(R.string.please_enter_password)) {
                        binding.confirmPwLay.isErrorEnabled = false
                        binding.confirmPwLay.error = null
                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Called by CountryCodeBottomSheetDialog. The trimmed dial code becomes the prefix
     * validateInput joins to the typed number.
     */
    override fun onCountrySelected(countryItem: CountryCode) {
        selectedCountry = countryItem
        binding.countryFlagImg.setImageBitmap(flagBitmap(selectedCountry.imageStr))
        binding.tvCountryCode.text = selectedCountry.dialCode?.trim()
    }

    /**
     * Name, email and password finish right away. Phone only launches verification and finishes
     * later in onPhoneVerificationResult.
     */
    private fun submitChanges() {
        val customer = CustomerRepository.getInstance().get()
        when (profileItemType) {
            1 -> {
                val name = getTrimmedNameText()
                finishWithResult(ProfileItemType.Name.value, name, true)
            }
            2 -> {
                val email = getTrimmedNameText()
                finishWithResult(ProfileItemType.Email.value, email, true)
            }
            // phoneNumber holds the value normalised by validateInput, which always runs just
            // before this.
            3 -> startPhoneVerification(customer, phoneNumber)
            4 -> {
                val password = binding.etOtpDigitPwd.text.toString()
                finishWithResult(ProfileItemType.Password.value, password, true)
            }
        }
        // finish() only schedules teardown, so these lines still run after finishWithResult. The
        // customer fetched above is saved back without changes made in this method.
        CustomerRepository.getInstance().save(customer)
        DialogUtils.hideKeyboard(this@EditProfileItemsActivity)
    }

    /**
     * Either forwards key, value and the update flag to EditAccountActivity along with source, or
     * puts them on this activity's intent as the result. Both paths end in finish().
     */
    private fun finishWithResult(key: String, value: String, isDataUpdated: Boolean) {
        if (source != null) {
            val intent = Intent(this, EditAccountActivity::class.java)
            intent.putExtra("key", key)
            intent.putExtra("value", value)
            intent.putExtra("nameEmailOrPasswordUpdated", isDataUpdated)
            intent.putExtra("source", source)
            startActivity(intent)
        } else {
            // Reuses the launching intent as the result, so the original extras, such as the item
            // type and previous value, go back with it.
            this.intent.putExtra("key", key)
            this.intent.putExtra("value", value)
            this.intent.putExtra("nameEmailOrPasswordUpdated", isDataUpdated)
            setResult(RESULT_OK, this.intent)
        }
        finish()
    }

    override fun getScreenName(): String {
        return "EditProfileItemActivity"
    }
}
