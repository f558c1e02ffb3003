/*
 * Shows the signed-in customer's profile as two lists and sends each edited field to the server
 * through ProfilePresenter. Both lists are built from the Customer held in CustomerRepository, and
 * a row's position in its list decides which editor opens when it is tapped. Text fields are
 * edited in EditProfileItemsActivity, whose result comes back through editProfileLauncher.
 * Birthday and choice fields are edited in local dialogs. Every change goes through
 * updateProfileField, and the presenter reports back through the EditAccountView callbacks, which
 * save the customer, refresh the changed row and log an analytics event.
 */
package me.com.bravono.v2.ui.account.activities

import adapters.ProfileAdapter
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.DatePicker
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Calendar
import me.com.bravono.R
import me.com.bravono.databinding.EditAccountBinding
import me.com.raltatia.repos.TranslationManager
import me.com.bravono.infrastructure.network.connectivity.NetworkConnectionObserver
import me.com.bravono.infrastructure.preferences.AppPreferences as AdvertisingPrefs
import me.com.bravono.infrastructure.repository.CustomerRepository
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.utils.core.AlertHelper
import me.com.bravono.infrastructure.service.utils.core.DateUtils2
import me.com.bravono.infrastructure.service.utils.core.NetworkUtils
import me.com.bravono.models.Customer
import me.com.bravono.models.ProfileConfigs as ProfileConfig
import me.com.bravono.presentation.shared.activity.BaseActivity
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.utils.ActivityLifecycleHelper
import me.com.bravono.utils.AppNavigator
import me.com.bravono.utils.ToastHelper
import me.com.bravono.utils.androidComponents.Utils
import me.com.bravono.v2.common.dialogs.AlertDialogFragment
import me.com.bravono.v2.common.dialogs.selectionDialog.SelectionDialog
import me.com.bravono.v2.common.dialogs.selectionDialog.SelectionCallback as SelectionListener
import me.com.bravono.v2.common.utils.CustomerComparator
import me.com.bravono.v2.ui.account.interactors.ProfileInteractor
import me.com.bravono.v2.ui.account.presenters.ProfilePresenter
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.infrastructure.network.connectivity.NetworkConnectivityViewManager
import views.EditAccountView

class EditAccountActivity : BaseActivity(), EditAccountView, ProfileAdapter.Listener,
    AlertDialogFragment.DialogListener {

    companion object {

        private const val REQUEST_CODE_PROFILE = 1
        private const val PHONE_EDITED_KEY = "phoneEdited"
        const val EXTRA_KEY = "key"
        const val EXTRA_VALUE = "value"
        const val EXTRA_NAME_EMAIL_OR_PASSWORD_UPDATED = "nameEmailOrPasswordUpdated"
        private const val TAG_DIALOG = "dialog"
        const val EXTRA_SOURCE = "source"

        /**
         * Opens this screen. FLAG_ACTIVITY_CLEAR_TOP makes an instance already in the task come to
         * the front, and the activities above it are closed.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, EditAccountActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: EditAccountBinding

    private lateinit var mPresenter: ProfilePresenter
    /**
     * Working copy of the customer, loaded from CustomerRepository in onCreate and again in every
     * onResume, and replaced by saveCustomer when the server confirms a save.
     */
    private lateinit var mCustomer: Customer
    /**
     * Snapshot taken on every row tap, before any edit starts; applyChangedFields compares it with
     * mCustomer after a save to find which row to refresh.
     */
    private lateinit var mCustomerCopy: Customer
    /**
     * Filled only by onConfigsLoaded; until then every choice picker returns without showing
     * anything.
     */
    private lateinit var mProfileConfigs: Array<ProfileConfig?>
    private var phoneEdited = false
    private lateinit var adapterProfile: ProfileAdapter
    private lateinit var adapterInfo: ProfileAdapter
    /**
     * Field key and value of the update in flight, stored by updateProfileField and read by
     * onCustomerSaved for the analytics event; both are null for password changes.
     */
    private var pendingKey: String? = null
    private var pendingValue: String? = null
    /**
     * Set from EXTRA_SOURCE in onCreate; when it is non-null, going back also opens
     * RideRequestFlowActivity.
     */
    private var source: String? = null
    /**
     * Stays false until the presenter calls onDeleteAccountAllowed; while false, tapping the
     * delete row shows the error dialog instead.
     */
    private var canDeleteAccount = false

    /**
     * Created only by showErrorDialog, so code that uses it must check that it is initialized.
     */
    private lateinit var alertDialog: AlertDialogFragment

    lateinit var translationManager: TranslationManager

    private val profileItems = mutableListOf<ProfileItem>()
    private val infoItems = mutableListOf<ProfileItem>()

    /**
     * Receives the result of EditProfileItemsActivity for name, email, phone and password. A field
     * is sent to the server only when the result is RESULT_OK, one of the two update flags is set
     * and a key is present. phoneEdited is reset in every OK case.
     */
    private val editProfileLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            val key = data?.getStringExtra(EXTRA_KEY)
            val value = data?.getStringExtra(EXTRA_VALUE)
            val numberUpdated = data?.getBooleanExtra("isNumberUpdated", false) ?: false
            val otherUpdated = data?.getBooleanExtra(
                EXTRA_NAME_EMAIL_OR_PASSWORD_UPDATED, false
            ) ?: false
            if (numberUpdated || otherUpdated) {
                phoneEdited = false
                if (key != null) updateProfileField(key, value.toString())
            }
            phoneEdited = false
        }
    }

    override fun onFinishRequested() {
        finish()
    }

    /**
     * Copies only the account fields onto the held customer and persists that merged object, so
     * the profile fields already held are kept.
     */
    override fun onCustomerUpdated(customer: Customer) {
        applyCustomerFields(customer)
        CustomerRepository.getInstance().save(mCustomer)
        AnalyticsTracker.instance().trackProfileUpdated()
        showMessageOnUiThread(getString(R.string.profile_updated_successfully))

        AdvertisingPrefs.setAdvertisingId("")
    }

    /**
     * Row positions match the order in which buildProfileItems adds items: 0 name, 1 email, 2 age,
     * 3 gender, 4 education, 5 employment, 6 marital status. In the info list, 0 is phone and 1 is
     * password. The delete row is also in the info list, but it is routed by its DeleteAccount
     * type, not by position.
     */
    override fun onProfileItemClicked(type: ProfileType, position: Int) {
        // Snapshot taken before any edit, so that applyChangedFields can compare it after the save
        // returns.
        mCustomerCopy = mCustomer.copy()
        when (type) {
            ProfileType.Profile -> when (position) {
                0 -> {
                    EditProfileItemsActivity.startForResult(
                        this,
                        ProfileItemSelection.NAME,
                        mCustomer.name, editProfileLauncher
                    )
                }

                1 -> {
                    EditProfileItemsActivity.startForResult(
                        this,
                        ProfileItemSelection.EMAIL,
                        mCustomer.email, editProfileLauncher
                    )
                }

                2 -> showBirthdayPicker(2)
                3 -> showGenderPicker(position)
                4 -> showEducationPicker(position)
                5 -> showEmploymentPicker(position)
                6 -> showMaritalStatusPicker(position)
            }
            ProfileType.Info -> {
                if (position == 0) {
                    EditProfileItemsActivity.startForResult(
                        this, ProfileItemSelection.PHONE,
                        mCustomer.phone, editProfileLauncher
                    )
                } else if (position == 1) {
                    // No current value is passed for the password.
                    EditProfileItemsActivity.startForResult(
                        this, ProfileItemSelection.PASSWORD, null, editProfileLauncher
                    )
                }
            }
            ProfileType.DeleteAccount -> {
                if (canDeleteAccount) {
                    startActivity(
                        Intent(this@EditAccountActivity, DeleteAccountActivity::class.java)
                    )
                } else {
                    showErrorDialog()
                }
            }
        }
    }

    override fun onConfigsLoaded(configs: Array<ProfileConfig?>) {
        mProfileConfigs = configs
    }

    override fun onDeleteAccountAllowed() {
        canDeleteAccount = true
    }

    /**
     * Success path of updateProfileField: stores the confirmed customer, refreshes the one changed
     * row, and logs an event named after the translated key, falling back to the raw key when no
     * translation exists. Clearing the result extras stops onResume from sending the same update
     * again.
     */
    override fun onCustomerSaved(customer: Customer) {
        dismissProgress()
        saveCustomer(customer)
        applyChangedFields()

        val successMessage = getString(R.string.profile_updated_successfully)
        showMessageOnUiThread(successMessage)

        val key2 = translationManager.translate(pendingKey) ?: pendingKey
        AnalyticsTracker.instance().trackEvent(key2, mapOf(key2 to pendingValue))
        clearResultExtras()
    }

    /**
     * Only the delete-account error dialog is dismissed here, and the check avoids touching it
     * when it was never created.
     */
    override fun onDialogResult(result: Bundle?) {
        if (::alertDialog.isInitialized) {
            alertDialog.dismiss()
        }
    }

    override fun showMessage(message: String) {
        showMessageOnUiThread(message)
    }

    override fun getScreenName(): String = "EditAccountActivity"

    override fun showMessageResId(resId: Int) {
        showMessageOnUiThread(getString(resId))
    }

    override fun showToastResId(resId: Int) {
        val message = getString(resId)
        ToastHelper.showToast(this, message)
    }

    override fun showNetworkError() {
        NetworkConnectivityViewManager.onConnectivityChanged(this, binding.connectionStatusView, false, true)
    }

    /**
     * Clears the tracked activity stack, then reopens the ride request flow if this screen was
     * opened with a source extra, before finishing normally.
     */
    override fun onBackPressed() {
        ActivityLifecycleHelper.clearStack()
        if (source != null) {
            startActivity(Intent(this@EditAccountActivity, RideRequestFlowActivity::class.java))
        }
        super.onBackPressed()
    }

    /**
     * Order matters: the presenter must exist before buildProfileItems, which ends by calling
     * loadProfile, and mCustomer must be loaded first because building the items reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AnalyticsTracker.instance().trackScreenShown()

        mPresenter = ProfilePresenter(this, ProfileInteractor())

        readSourceExtra()
        loadCustomerFromRepository()
        buildProfileItems()

        mPresenter.start()

        observeNetworkConnection(networkConnectionObserver, binding.connectionStatusView)
    }

    /**
     * Clears both lists before filling them, so a repeat call from applyChangedFields rebuilds the
     * rows without duplicating them. It also creates new adapters and asks the presenter to load
     * the profile again.
     */
    private fun buildProfileItems() {
        profileItems.clear()
        infoItems.clear()

        profileItems.add(
            ProfileItem(
                ProfileType.Profile,
                getDrawable(R.drawable.ic_name)!!,
                getString(R.string.edit_profile_update_name),
                getString(R.string.edit_profile_invalid_name),
                mCustomer.name,
                isSelected = false
            )
        )

        profileItems.add(
            ProfileItem(
                ProfileType.Profile,
                getDrawable(R.drawable.ic_email)!!,
                getString(R.string.edit_profile_update_email),
                getString(R.string.edit_profile_update_email),
                mCustomer.email,
                isSelected = false
            )
        )
        // Age is derived from the stored birthday string. When calculateAge gives null, the row
        // shows no value instead of "null year".
        val age = Utils.calculateAge(mCustomer.birthday)
        profileItems.add(
            ProfileItem(
                ProfileType.Profile,
                getDrawable(R.drawable.ic_date_of_birth)!!,
                getString(R.string.age),
                getString(R.string.edit_profile_birth_hint),
                if (age == null) null else "$age ${getString(R.string.year)}",
                isSelected = false
            )
        )
        // The flag after the value is true only when no gender is stored; notifyProfileItemChanged
        // later clears isHighlighted on this row.
        profileItems.add(
            ProfileItem(
                ProfileType.Profile,
                getDrawable(R.drawable.ic_gender)!!,
                getString(R.string.edit_profile_gender),
                getString(R.string.edit_profile_gender_hint),
                mCustomer.gender,
                mCustomer.gender == null
            )
        )
        profileItems.add(
            ProfileItem(
                ProfileType.Profile,
                getDrawable(R.drawable.ic_education)!!,
                getString(R.string.edit_profile_education),
                getString(R.string.edit_profile_education_hint),
                mCustomer.education
            )
        )
        profileItems.add(
            ProfileItem(
                ProfileType.Profile,
                getDrawable(R.drawable.ic_employment_status)!!,
                getString(R.string.edit_profile_employment_type),
                getString(R.string.edit_profile_employment_type_hint),
                mCustomer.employmentType
            )
        )
        profileItems.add(
            ProfileItem(
                ProfileType.Profile,
                getDrawable(R.drawable.ic_marital_status)!!,
                getString(R.string.edit_profile_marital_status),
                getString(R.string.edit_profile_marital_status_hint),
                mCustomer.maritalStatus
            )
        )

        infoItems.add(
            ProfileItem(
                ProfileType.Info,
                getDrawable(R.drawable.ic_mobile_number)!!,
                getString(R.string.edit_profile_mobile_number),
                getString(R.string.reset_mobile_number),
                mCustomer.phone,
                isVerified = true
            )
        )
        infoItems.add(
            ProfileItem(
                ProfileType.Info,
                getDrawable(R.drawable.ic_password)!!,
                getString(R.string.edit_profile_update_password),
                getString(R.string.reset_password_button),
                mCustomer.password
            )
        )

        // The delete row reuses the password strings and value; only its DeleteAccount type gives
        // it different click handling.
        infoItems.add(
            ProfileItem(
                ProfileType.DeleteAccount,
                getDrawable(R.drawable.ic_delete_account)!!,
                getString(R.string.delete_account),
                getString(R.string.reset_password_button),
                mCustomer.password
            )
        )

        adapterProfile = ProfileAdapter(this, profileItems, this@EditAccountActivity)
        binding.profileRecyclerView.adapter = adapterProfile
        binding.profileRecyclerView.layoutManager = LinearLayoutManager(this@EditAccountActivity)
        binding.profileRecyclerView.setHasFixedSize(true)

        adapterInfo = ProfileAdapter(this, infoItems, this@EditAccountActivity)
        binding.infoRecyclerView.adapter = adapterInfo
        binding.infoRecyclerView.layoutManager = LinearLayoutManager(this@EditAccountActivity)
        binding.infoRecyclerView.setHasFixedSize(true)

        binding.backButton.setOnClickListener { view: View? -> onBackClicked(view) }

        requestCustomerLoad()
    }

    private fun onBackClicked(view: View?) {
        onBackPressed()
    }

    /**
     * Opens a date picker that starts on the stored birthday, or on today when none is stored or
     * it cannot be parsed.
     */
    private fun showBirthdayPicker(position: Int) {
        val calendar = Calendar.getInstance()
        var year = calendar[Calendar.YEAR]
        var month = calendar[Calendar.MONTH]
        var day = calendar[Calendar.DAY_OF_MONTH]

        if (::mCustomer.isInitialized) {
            if (!TextUtils.isEmpty(mCustomer.birthday)) {
                val birthday = mCustomer.birthday
                // Stored birthday is day-month-year
                val dateParts = birthday!!.split("-")
                if (dateParts.isNotEmpty()) {
                    try {
                        day = dateParts[0].toInt()
                        month = dateParts[1].toInt()
                        year = dateParts[2].toInt()
                        // Calendar and DatePicker months are zero-based, so "15-03-1990" gives day
                        // 15, month 2, year 1990. When parsing fails partway, the parts already
                        // read keep their values and the rest stay at today's date.
                        month -= 1
                    } catch (ignored: NumberFormatException) {
                    } catch (ignored: IndexOutOfBoundsException) {
                    }
                }
            }
        }

        val dialog = DatePickerDialog(this, { picker: DatePicker, year: Int, month: Int, day: Int ->
            this.onBirthdaySelected(
                position,
                picker,
                year,
                month,
                day
            )
        }, year, month, day)
        // The dialog is shown before its buttons are styled, because AlertDialog creates its
        // buttons only when it is shown. maxDate keeps future dates out of reach.
        dialog.show()
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
            getColor(
                R.color.defaultPinkColor
            )
        )
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
            getColor(
                R.color.defaultPinkColor
            )
        )
    }

    /**
     * Turns the picked date into the app's short date format and compares it with the stored
     * string. A request is sent only when the text differs, and the age row is updated right away,
     * before the server answers.
     */
    private fun onBirthdaySelected(
        position: Int, picker: DatePicker, year: Int, month: Int, day: Int
    ) {
        val calendar = Calendar.getInstance()
        // Sets year, month and day and keeps the current time of day; only the date part is
        // formatted.
        calendar[year, month] = day
        val dateFormatter = DateUtils2.getInstance()?.shortDateFormat
        val birthday = dateFormatter?.format(calendar.time)
        if (mCustomer.birthday != birthday) {
            val age = Utils.calculateAge(birthday)
            profileItems[position].value = "$age ${getString(R.string.year)}"
            if (birthday != null) updateProfileField(ProfileItemType.Birthday.value, birthday)
            adapterProfile.notifyItemChanged(position)
        }
    }

    /**
     * Uses only the first loaded config. A missing config, section or option list makes the tap do
     * nothing.
     */
    private fun showEducationPicker(position: Int) {
        if (!::mProfileConfigs.isInitialized) return
        val config = mProfileConfigs[0] ?: return
        val options = config.PassengerProfileUpgrade ?: return
        val values = options.education ?: return

        val listener = object : SelectionListener {
            override fun onOptionSelected(selectedValue: String) {
                // Choosing the value already shown sends no request. Otherwise the row shows the
                // new choice right away, before the server confirms it.
                if (selectedValue != profileItems[position].value) {
                    updateProfileField(ProfileItemType.Education.value, selectedValue)
                    profileItems[position].value = selectedValue
                    adapterProfile.notifyItemChanged(position)
                }
            }
        }
        SelectionDialog(
            this, getString(R.string.edit_profile_education_title), values, listener,
            profileItems[position].value, translationManager
        ).show()
    }

    /**
     * Same flow as the education picker, but for the employment list and key.
     */
    private fun showEmploymentPicker(position: Int) {
        if (!::mProfileConfigs.isInitialized) return
        val config = mProfileConfigs[0] ?: return
        val options = config.PassengerProfileUpgrade ?: return
        val values = options.employmentType ?: return

        val listener = object : SelectionListener {
            override fun onOptionSelected(selectedValue: String) {
                if (selectedValue != profileItems[position].value) {
                    updateProfileField(ProfileItemType.EmploymentType.value, selectedValue)
                    profileItems[position].value = selectedValue
                    adapterProfile.notifyItemChanged(position)
                }
            }
        }
        SelectionDialog(
            this, getString(R.string.edit_profile_employment_title), values, listener,
            profileItems[position].value, translationManager
        ).show()
    }

    /**
     * Same flow as the education picker, but for the gender list and key.
     */
    private fun showGenderPicker(position: Int) {
        if (!::mProfileConfigs.isInitialized) return
        val config = mProfileConfigs[0] ?: return
        val options = config.PassengerProfileUpgrade ?: return
        val values = options.gender ?: return


        val listener = object : SelectionListener {
            override fun onOptionSelected(selectedValue: String) {
                if (selectedValue != profileItems[position].value) {
                    updateProfileField(ProfileItemType.Gender.value, selectedValue)
                    profileItems[position].value = selectedValue
                    adapterProfile.notifyItemChanged(position)
                }
            }
        }
        SelectionDialog(
            this, getString(R.string.edit_profile_gender_title), values, listener,
            profileItems[position].value, translationManager
        ).show()
    }

    /**
     * Same flow as the education picker, but for the marital status list and key.
     */
    private fun showMaritalStatusPicker(position: Int) {
        if (!::mProfileConfigs.isInitialized) return
        val config = mProfileConfigs[0] ?: return
        val options = config.PassengerProfileUpgrade ?: return
        val values = options.maritalStatus ?: return

        val listener = object : SelectionListener {
            override fun onOptionSelected(selectedValue: String) {
                if (selectedValue != profileItems[position].value) {
                    updateProfileField(ProfileItemType.MaritalStatus.value, selectedValue)
                    profileItems[position].value = selectedValue
                    adapterProfile.notifyItemChanged(position)
                }
            }
        }
        SelectionDialog(
            this,
            getString(R.string.edit_profile_marital_title),
            values,
            listener,
            profileItems[position].value, translationManager
        ).show()
    }


    /**
     * Shown when deletion is not allowed. The dialog cannot be cancelled, so it closes only
     * through onDialogResult.
     */
    private fun showErrorDialog() {
        alertDialog = AlertDialogFragment.newInstance(
            R.string.error, R.string.error_negative_balance, R.string.ok,
            cancelable = false,
            textColor = R.color.white,
            backgroundColor = R.color.defaultPinkColor
        )
        alertDialog.show(supportFragmentManager, TAG_DIALOG)
    }

    /**
     * Posts the message to the main thread, so presenter callbacks can call it from any thread.
     */
    private fun showMessageOnUiThread(message: String) {
        runOnUiThread { displayToast(message) }
    }

    private fun displayToast(message: String) {
        AlertHelper.showMessage(binding.adHocToastTextview, message)
    }

    private fun saveCustomer(customer: Customer) {
        this.mCustomer = customer
        CustomerRepository.getInstance().save(customer)
    }

    private fun refreshEmailItem() {
        profileItems[1].value = mCustomer.email ?: ""
        if (::adapterProfile.isInitialized) adapterProfile.notifyItemChanged(1)
    }

    private fun refreshNameItem() {
        profileItems[0].value = mCustomer.name
        if (::adapterProfile.isInitialized) adapterProfile.notifyItemChanged(0)
    }

    private fun refreshPhoneItem() {
        infoItems[0].value = mCustomer.phone
        if (::adapterProfile.isInitialized) adapterInfo.notifyItemChanged(0)
    }

    /**
     * Copies only the name, email, phone and password. A null name or email becomes an empty
     * string.
     */
    private fun applyCustomerFields(customer: Customer) {
        mCustomer.name = customer.name ?: ""
        mCustomer.email = customer.email ?: ""
        mCustomer.phone = customer.phone
        mCustomer.password = customer.password
    }

    /**
     * Sends a single changed field. With no network connection it returns at once, shows nothing
     * and stores no pending state.
     */
    private fun updateProfileField(key: String, value: String) {
        if (!NetworkUtils.isConnected(this)) return

        val savedCustomer = CustomerRepository.getInstance().get()
        val requestMap: HashMap<String, Any> = HashMap<String, Any>()

        // Name and phone always come from the saved customer. The changed key is put last, so when
        // it is the name or phone key, the new value replaces the saved one.
        requestMap.put(ProfileItemType.Name.value, savedCustomer.name ?: "")
        requestMap.put(ProfileItemType.Phone.value, savedCustomer.phone)
        requestMap.put(key, value)

        pendingKey = key
        pendingValue = value
        // Password values are not reported to analytics
        if (key == ProfileItemType.Password.value) {
            pendingKey = null
            pendingValue = null
        }

        if (progressFragment == null) {
            showProgress()
        } else {
            showProgress()
        }
        // The presenter's answer arrives through onCustomerSaved, which reads the pending key and
        // value stored above.
        mPresenter.updateProfile(requestMap)
    }

    /**
     * Sends a field update that arrives through this activity's own intent extras. It runs on
     * every onResume, but after a successful save clearResultExtras has removed the key, so
     * nothing is sent again.
     */
    private fun applyUpdateFromIntent() {
        if (intent.getBooleanExtra(EXTRA_NAME_EMAIL_OR_PASSWORD_UPDATED, false)) {
            val value = intent.getStringExtra(EXTRA_VALUE)
            val key = intent.getStringExtra(EXTRA_KEY)
            if (key != null) updateProfileField(key, value.toString())
        }
    }

    private fun clearResultExtras() {
        intent.removeExtra(EXTRA_KEY)
        intent.removeExtra(EXTRA_VALUE)
    }

    private fun copyCustomer(): Customer {
        return mCustomer.copy()
    }

    private fun requestCustomerLoad() {
        mPresenter.loadProfile()
    }

    private fun loadCustomerFromRepository() {
        mCustomer = CustomerRepository.getInstance().get()
    }

    private fun readSourceExtra() {
        source = intent.getStringExtra(EXTRA_SOURCE)
    }

    /**
     * Checks name, email, phone and then gender, and refreshes only the first row that differs.
     * Name, email and phone count as changed only when both values are non-null. Gender counts as
     * changed when the new value is non-null and differs from the snapshot. When
     * CustomerComparator.areEqual reports true for the snapshot, all rows are rebuilt first.
     */
    private fun applyChangedFields(): Boolean {
        if (!::mCustomerCopy.isInitialized) return false

        if (CustomerComparator.areEqual(mCustomerCopy))
            buildProfileItems()

        if (mCustomer.name != null && mCustomerCopy.name != null && mCustomer.name != mCustomerCopy.name) {
            refreshNameItem()
            return true
        }

        if (mCustomer.email != null && mCustomerCopy.email != null && mCustomer.email != mCustomerCopy.email) {
            refreshEmailItem()
            return true
        }

        if (mCustomer.phone != null && mCustomerCopy.phone != null && mCustomer.phone != mCustomerCopy.phone) {
            refreshPhoneItem()
            return true
        }

        if (mCustomer.gender != null && mCustomer.gender != mCustomerCopy.gender) {
            // The size check guards index 3, the gender row, before it is touched.
            if (profileItems.size > 3) notifyProfileItemChanged(3)
            return true
        }

        return false
    }

    private fun notifyProfileItemChanged(position: Int) {
        profileItems[position].isHighlighted = false
        if (::adapterProfile.isInitialized) adapterProfile.notifyItemChanged(position)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(PHONE_EDITED_KEY, phoneEdited)
    }

    override fun onStart() {
        super.onStart()
        UxCamTracker.tagScreen(ScreenTags.EDIT_PROFILE_SCREEN)
    }

    /**
     * Reloads the customer on every return to this screen, so edits saved elsewhere are picked up
     * before any pending intent update is applied.
     */
    override fun onResume() {
        super.onResume()
        mCustomer = CustomerRepository.getInstance().get()
        applyUpdateFromIntent()
    }
}
