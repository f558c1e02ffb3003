/*
 * Lets the user pick a home or work favourite address, either by typing into an autocomplete field
 * or by choosing a spot on a map screen, and hands the resulting favourites list back to the
 * caller. A caller starts it through one of the two launch helpers, which put the address type,
 * toolbar title and previous address into the intent. onCreate builds the presenter, takes the
 * last known position, asks for country codes, then wires the views and the autocomplete adapter,
 * in that order. Text typed into the field goes to the adapter, which calls search() back into the
 * presenter. A picked suggestion or a map result ends in returnFavorites, which sets RESULT_OK and
 * closes the screen.
 */
package me.com.bravono.ridehailing.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import me.com.bravono.R
import me.com.bravono.domain.ride.model.Address
import me.com.bravono.domain.ride.model.Position
import me.com.bravono.data.address.AddressRepository
import me.com.bravono.data.address.AddressResolver
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.infrastructure.service.utils.TextWatcherAdapter
import me.com.bravono.infrastructure.service.utils.core.DialogUtils
import me.com.bravono.infrastructure.service.utils.core.StringUtils
import me.com.bravono.favorites.interactor.AddressSearchInteractor
import me.com.bravono.favorites.presenter.AddLabelledFavoritePresenter2
import me.com.bravono.favorites.view.AddLabelledFavoriteView
import me.com.bravono.models.CountryCode
import me.com.bravono.presentation.shared.widgets.AutocompleteTextViewDelayed
import me.com.bravono.ridehailing.adapters.RidePlacesAutocompleteAdapter
import me.com.bravono.ridehailing.utils.RideHailingBaseActivity

class AddLabelledFavoriteActivity :
        RideHailingBaseActivity(),
        AddLabelledFavoriteView,
        RidePlacesAutocompleteAdapter.AddressSearchCallback {

    /**
     * Intent extra keys shared by the launch helpers, onCreate, the click handlers and
     * getAddressesFromIntent.
     */
    companion object {
        private const val EXTRA_ADDRESS_TYPE = "addressType"
        private const val EXTRA_TITLE_RES = "titleRes"
        private const val EXTRA_ADDRESS = "address"
        private const val EXTRA_PREVIOUS_ADDRESS = "previousAddress"

        /**
         * A missing type extra reads as 0, which matches neither value and makes the selection and
         * map handlers throw.
         */
        private const val TYPE_HOME = 1
        private const val TYPE_WORK = 2
        /**
         * The request code for the map screen, matched again in onActivityResult.
         */
        private const val REQUEST_CODE_MAP = 1

        /**
         * The caller's requestCode comes back in its own onActivityResult, where
         * getAddressesFromIntent reads the list.
         */
        @JvmStatic
        fun launchHomeForResult(activity: Activity, previousAddress: Address?, requestCode: Int) {
            val intent = Intent(activity, AddLabelledFavoriteActivity::class.java).apply {
                putExtra(EXTRA_ADDRESS_TYPE, TYPE_HOME)
                putExtra(EXTRA_TITLE_RES, R.string.favourite_unsaved_home)
                putExtra(EXTRA_PREVIOUS_ADDRESS, previousAddress)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun launchWorkForResult(activity: Activity, previousAddress: Address?, requestCode: Int) {
            val intent = Intent(activity, AddLabelledFavoriteActivity::class.java).apply {
                putExtra(EXTRA_ADDRESS_TYPE, TYPE_WORK)
                putExtra(EXTRA_TITLE_RES, R.string.favourite_unsaved_work)
                putExtra(EXTRA_PREVIOUS_ADDRESS, previousAddress)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Returns null when the intent holds no list under the address key.
         */
        @JvmStatic
        fun getAddressesFromIntent(data: Intent): ArrayList<Address>? =
                data.getParcelableArrayListExtra<Address>(EXTRA_ADDRESS)
    }

    private lateinit var mAutocompleteAdapter: RidePlacesAutocompleteAdapter
    /**
     * Set once in onCreate and used both for the adapter and for every search.
     */
    private lateinit var mCurrentPosition: Position
    private lateinit var mPresenter: AddLabelledFavoritePresenter2

    private var previousAddress : Address? = null
    /**
     * Kept so that codes arriving before the adapter exists can still be passed to its
     * constructor.
     */
    private var countryCodes: List<CountryCode>? = null

    override fun getScreenName() = "AddLabelledFavoriteActivity"

    /**
     * The presenter may deliver codes before or after setupAutocomplete has run; the field always
     * keeps them, and the adapter gets them directly only once it is built.
     */
    override fun onCountryCodesLoaded(countryCodes: List<CountryCode>) {
        this.countryCodes = countryCodes
        if(::mAutocompleteAdapter.isInitialized)
            mAutocompleteAdapter.setCountryCodes(countryCodes)
        else
            this.countryCodes = countryCodes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_labelled_favorite)

        // May be null; it is passed unchanged to both save calls and to the map screen.
        previousAddress = intent.getParcelableExtra(EXTRA_PREVIOUS_ADDRESS)

        mPresenter = AddLabelledFavoritePresenter2(this, AddressSearchInteractor(AddressResolver(), AddressRepository()))
        // The first let runs only when there is a fix, and the second always runs, so a missing
        // fix gives a Position of 0.0, 0.0.
        LocationTrackingService
                .getLastKnownLatLng()
                ?.let { Position(it.latitude, it.longitude) }
                .let {
                    mCurrentPosition = it ?: Position(0.0, 0.0)
                }

        // Runs before setupAutocomplete, so codes delivered at once are already in countryCodes
        // when the adapter is built.
        mPresenter.loadCountryCodes()
        initViews()
        setupAutocomplete()
    }

    private fun setupAutocomplete() {

        // The adapter starts with the field's current text as its query.
        mAutocompleteAdapter = RidePlacesAutocompleteAdapter(
                this,
                mCurrentPosition,
                true,
                this,
                countryCodes,
                findViewById<AutocompleteTextViewDelayed>(R.id.autocomplete).text.toString()
        )
        findViewById<AutocompleteTextViewDelayed>(R.id.autocomplete).setAdapter(mAutocompleteAdapter)

        // When the field regains focus with text in it, suggestions are shown again and the query
        // is sent again.
        findViewById<AutocompleteTextViewDelayed>(R.id.autocomplete).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val autocomplete = findViewById<AutocompleteTextViewDelayed>(R.id.autocomplete)
                if (StringUtils.isNotEmpty(autocomplete.text.toString())) {
                    findViewById<AutocompleteTextViewDelayed>(R.id.autocomplete).refreshSuggestions()
                    mAutocompleteAdapter.setQuery(autocomplete.text.toString())
                }
            }
        }
    }

    private fun initViews() {
        // Starting state: the loading indicator is hidden and the search icon is shown.
        findViewById<View>(R.id.layout_loading_search).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_search_location).visibility = View.VISIBLE

        // The title resource comes from the launch helper; a missing extra gives 0.
        findViewById<Toolbar>(R.id.toolbar).setTitle(intent.getIntExtra(EXTRA_TITLE_RES, 0))
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back_white)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            hideKeyboard()
            onBackPressed()
        }

        // Clearing empties the field, focuses it and forces the soft keyboard open, so the user
        // can type again at once.
        findViewById<ImageButton>(R.id.btn_clear).apply {
            setOnClickListener {
                this@AddLabelledFavoriteActivity.findViewById<AutocompleteTextViewDelayed>(R.id.autocomplete).setText("")
                this@AddLabelledFavoriteActivity.findViewById<AutocompleteTextViewDelayed>(R.id.autocomplete).requestFocus()
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInputFromWindow(
                        this@AddLabelledFavoriteActivity.findViewById<AutocompleteTextViewDelayed>(R.id.autocomplete).applicationWindowToken,
                        InputMethodManager.SHOW_FORCED, 0)
            }
        }


        // The chosen suggestion is saved as home or work according to the type extra, with the
        // previous address passed along.
        findViewById<AutocompleteTextViewDelayed>(R.id.autocomplete).setOnItemClickListener { _, _, pos, _ ->
            val selectedAddress = mAutocompleteAdapter.getItem(pos)
            hideKeyboard()
            when (val value = intent.getIntExtra(EXTRA_ADDRESS_TYPE, 0)) {

                TYPE_HOME -> mPresenter.saveHomeAddress(selectedAddress, previousAddress)
                TYPE_WORK -> mPresenter.saveWorkAddress(selectedAddress, previousAddress)
                else -> {
                    throw IllegalStateException("Invalid value ($value) passed!")
                }
            }
        }

        findViewById<AutocompleteTextViewDelayed>(R.id.autocomplete).apply {
            addTextChangedListener(object : TextWatcherAdapter() {
                override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                    // The clear button shows only while there is text. The loading indicator
                    // appears from three characters on, so "ab" hides it and "abc" shows it. Each
                    // change, including an empty one, is sent to the adapter as the query.
                    this@AddLabelledFavoriteActivity.findViewById<ImageButton>(R.id.btn_clear).visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
                    setEditTextProgressVisible(text.length >= 3)
                    mAutocompleteAdapter.setQuery(text.toString())
                }
            })
        }

        // Opens the map screen for the same address type; its result is handled in
        // onActivityResult under REQUEST_CODE_MAP.
        findViewById<TextView>(R.id.tv_select_on_map).setOnClickListener {
            when (val value = intent.getIntExtra(EXTRA_ADDRESS_TYPE, 0)) {

                TYPE_HOME -> AddLabelledFavoriteMapActivity
                        .startForHomeResult(this@AddLabelledFavoriteActivity, previousAddress, REQUEST_CODE_MAP)
                TYPE_WORK -> AddLabelledFavoriteMapActivity
                        .startForWorkResult(this@AddLabelledFavoriteActivity, previousAddress, REQUEST_CODE_MAP)

                else -> {
                    throw IllegalStateException("address type ($value) not sFupported")
                }
            }
        }

        val autocomplete = findViewById<AutocompleteTextViewDelayed>(R.id.autocomplete)
        // The text watcher fires only on changes, so the clear button's starting visibility is set
        // here from the initial text.
        if (StringUtils.isEmpty(autocomplete.text.toString())) findViewById<ImageButton>(R.id.btn_clear).visibility = View.GONE
    }

    /**
     * The list is copied into an ArrayList because the parcelable list extra needs one; finish
     * then delivers the result to the caller.
     */
    override fun returnFavorites(favorites: List<Address>) {
        Intent()
                .putParcelableArrayListExtra(EXTRA_ADDRESS, ArrayList(favorites))
                .also {
                    setResult(Activity.RESULT_OK, it)
                }
        finish()
    }

    /**
     * Resets both the dialog progress and the field's loading indicator before showing the error
     * toast.
     */
    override fun showConnectionError() {
        dismissProgress()
        setEditTextProgressVisible(false)
        Toast.makeText(this, R.string.call_taxi_connection_error, Toast.LENGTH_SHORT).show()
    }

    override fun hideKeyboard() {
        DialogUtils.hideKeyboard(this)
    }

    /**
     * Called by the adapter through its search callback, using the position stored in onCreate.
     */
    override fun search(suggestion: String) =
            mPresenter.searchAddresses(mCurrentPosition, suggestion)

    /**
     * The loading indicator and the search icon swap places, so only one is visible at a time.
     * INVISIBLE keeps their layout space, so the field does not shift.
     */
    override fun setEditTextProgressVisible(visible: Boolean) {
        findViewById<View>(R.id.layout_loading_search).visibility =
                if (visible)
                    View.VISIBLE
                else
                    View.INVISIBLE

        findViewById<ImageView>(R.id.iv_search_location).visibility =
                if (visible)
                    View.INVISIBLE
                else
                    View.VISIBLE
    }

    override fun onResultsPublished() {
        setEditTextProgressVisible(false)
    }

    // The adapter is built with its footer hidden, so the footer never reports a click.
    override fun onFooterClicked() {}

    /**
     * Acts only on RESULT_OK with data from the map request. If parsing yields null, nothing is
     * returned and the screen stays open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            data != null && resultCode == Activity.RESULT_OK -> {
                when (requestCode) {
                    REQUEST_CODE_MAP ->
                        AddLabelledFavoriteMapActivity
                                .parseFavorites(data)
                                ?.let { returnFavorites(it) }
                }
            }
        }
    }
}
