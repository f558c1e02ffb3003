/*
 * Lets a user change their phone number, with a bottom-sheet picker for the country dial code.
 * onCreate builds the presenter, reads the customer from the intent, prepares the sheet and click
 * handlers, then loads country codes through a callback. Only once that callback has set
 * selectedCountry does it fill the number field and flag and attach the prefix-guarding text
 * watcher. The update button validates the text, copies the number and dial code onto the customer
 * and passes it to the presenter. The presenter reports back through the UpdateNumberView methods
 * below.
 */
package me.com.bravono.v2.ui.account.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import me.com.bravono.R
import me.com.bravono.domain.managers.SessionManager
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.CountryCodeLoader
import me.com.bravono.infrastructure.service.utils.core.FlagUtils
import me.com.bravono.models.CountryCode
import me.com.bravono.models.Customer
import me.com.bravono.presentation.shared.activity.EasyActionBarActivity
import me.com.bravono.utils.AppNavigator
import me.com.bravono.v2.common.dialogs.BaseDialogFragment
import validation.PhoneNumberValidator
import me.com.bravono.v2.ui.profile.callbacks.UpdateNumberCallback
import me.com.bravono.v2.ui.profile.presenters.UpdateNumberPresenter
import me.com.bravono.v2.ui.profile.views.UpdateNumberView

/**
 * Acts as the presenter's view and as host for the confirmation dialog shown after a successful
 * update.
 */
class UpdateNumberActivity : EasyActionBarActivity(), UpdateNumberView,
    BaseDialogFragment.DialogHost {

    private lateinit var customer: Customer
    private lateinit var presenter: UpdateNumberPresenter
    private lateinit var viewBottomSheet: View
    private var countryCodes: List<CountryCode> = emptyList()
    private lateinit var bottomSheetDialog: BottomSheetDialog
    /**
     * Assigned only in the country-code callback or by the picker, and read by the flag, the
     * watcher and the update button.
     */
    private lateinit var selectedCountry: CountryCode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_number)
        presenter = UpdateNumberPresenter(this, UpdateNumberCallback())
        // The extra must be present, as start supplies it; otherwise the !! throws and the screen
        // fails to open.
        customer = intent.getParcelableExtra(EXTRA_CUSTOMER)!!

        AnalyticsTracker.getInstance().trackUpdateNumberScreen()
        createBottomSheet()
        setClickListeners()

        CountryCodeLoader.loadCountryCodes(object : CountryCodeLoader.OnCountryCodesLoadedListener {
            override fun onCountryCodesLoaded(list: List<CountryCode>) {
                countryCodes = list
                // The customer's phone number starts with the dial code of their country
                selectedCountry = countryCodes.first { customer.phone.startsWith(it.dialCode!!) }
                // Runs only after selectedCountry is set, because binding and the watcher both
                // read it.
                bindCustomerFields()
            }
        })
    }

    /**
     * Replaces the local customer, persists it in the session, then shows a confirmation dialog.
     */
    override fun onCustomerUpdated(customer: Customer) {
        this.customer = customer
        SessionManager.getInstance().saveCustomer(customer)
        BaseDialogFragment.newInstance(R.string.edit_profile_updated, R.string.ok, true)
            .show(supportFragmentManager, null)
    }

    override fun showError(messageId: Int) {
        showSnackbar(messageId)
    }

    override fun navigateToLogin() {
        // Opens login for a result, tagged with REQUEST_LOGIN.
        AppNavigator.navigateToLogin(this, isRequestCode = true, requestCode = REQUEST_LOGIN)
    }

    override fun finishWithSuccess() {
        // Reports success with an empty Intent to the activity that called start.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    private fun bindCustomerFields() {
        findViewById<TextInputEditText>(R.id.edtPhoneNumber).apply {
            setText(customer.phone)
            // Places the cursor after the last digit.
            setSelection(customer.phone.length)
        }

        findViewById<ImageView>(R.id.imgCountryFlag).apply {
            setImageBitmap(FlagUtils.stringToBitmap(selectedCountry.imageStr))
        }
        addPhoneTextWatcher()
    }

    private fun setClickListeners() {

        findViewById<LinearLayout>(R.id.layoutCountryPicker).setOnClickListener { showCountryPicker() }

        findViewById<View>(R.id.backButton).setOnClickListener {
            onBackPressed()
        }

        findViewById<MaterialButton>(R.id.btnUpdatePhone).setOnClickListener {
            findViewById<TextInputEditText>(R.id.edtPhoneNumber).apply {
                // Validates the whole field text, dial code included.
                if (isValidPhoneNumber(text.toString())) {
                    customer.phone = this.text.toString()
                    // Keeps the customer's existing phoneDdi when the selected country has no dial
                    // code.
                    customer.phoneDdi = selectedCountry.dialCode ?: customer.phoneDdi
                    // The customer is changed in place before the request, so the local object
                    // already holds the new values whatever the presenter reports.
                    presenter.updatePhoneNumber(customer)
                } else {
                    this@UpdateNumberActivity.findViewById<TextInputLayout>(R.id.inputPhoneNumber).error =
                        getString(R.string.create_account_invalid_phone_number)
                }
            }
        }

    }

    private fun createBottomSheet() {
        bottomSheetDialog =
            BottomSheetDialog(this, me.com.bravono.R.style.BottomSheetDialog)
        // Inflated once, without a parent, and reused each time the picker opens.
        viewBottomSheet = layoutInflater.inflate(me.com.bravono.R.layout.bottom_sheet_country_flags, null)
        bottomSheetDialog.setContentView(viewBottomSheet)
    }

    private fun showCountryPicker() {
        val layoutManager = LinearLayoutManager(this)
        // The list and adapter are rebuilt on every open from the current countryCodes, which
        // stays empty until loading finishes.
        viewBottomSheet.findViewById<RecyclerView>(R.id.rvCountryCodes).apply {
            this.layoutManager = layoutManager
            adapter = CountryCodeAdapter(
                countryCodes,
                object : CountryCodeAdapter.OnCountrySelectedListener {
                    override fun onCountrySelected(selectedCountry: CountryCode) {
                        this@UpdateNumberActivity.selectedCountry = selectedCountry
                        this@UpdateNumberActivity.findViewById<ImageView>(R.id.imgCountryFlag).apply {
                            setImageBitmap(FlagUtils.stringToBitmap(selectedCountry.imageStr))
                        }
                        this@UpdateNumberActivity.findViewById<TextInputEditText>(R.id.edtPhoneNumber).apply {
                            // Replaces the whole field with the new dial code, so any digits
                            // already typed are discarded.
                            setText(selectedCountry.dialCode)
                            setSelection(selectedCountry.dialCode!!.length)
                        }
                        bottomSheetDialog.dismiss()
                    }
                }
            )
        }
        bottomSheetDialog.show()
        // The close listener is set again on every open; it only dismisses the sheet.
        viewBottomSheet.findViewById<AppCompatImageView>(R.id.imgCloseBottomSheet).setOnClickListener {
            bottomSheetDialog.dismiss()
        }
    }

    // Keeps the selected dial code as a prefix the user cannot delete
    private fun addPhoneTextWatcher() {
        findViewById<TextInputEditText>(R.id.edtPhoneNumber).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}

            // Only the length is checked. For example, with dial code "+44", deleting down to "+4"
            // (2 < 3) resets the field to "+44" with the cursor at the end. The setText call fires
            // this watcher again, but the length then equals the code length, so it stops there.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                selectedCountry.dialCode?.let { code ->
                    findViewById<TextInputEditText>(R.id.edtPhoneNumber).let {
                        if (it.length() < code.length) {
                            it.setText(code)
                            // Puts the cursor after the restored prefix so typing continues from
                            // there.
                            it.setSelection(it.length())
                        }
                    }
                }
            }
        })
    }

    private fun isValidPhoneNumber(phone: String): Boolean {
        return PhoneNumberValidator.isValidPhoneNumber(phone)
    }

    override fun getScreenName() = "UpdateNumberActivity"

    companion object {

        private const val EXTRA_CUSTOMER = "customer"
        /**
         * Request code used only for the login screen launched by navigateToLogin.
         */
        private const val REQUEST_LOGIN = 1

        @JvmStatic
        fun start(activity: Activity, customer: Customer, requestCode: Int) {
            val intent = Intent(activity, UpdateNumberActivity::class.java)
                    .putExtra(EXTRA_CUSTOMER, customer)
            activity.startActivityForResult(intent, requestCode)
        }

    }

}
