/*
 * Runs the screen where the user picks a pickup or destination address, either by typing into an
 * autocomplete field or from the tabs of a view pager, and returns the choice to the calling
 * screen. onCreate needs a pin position in the launch intent, builds the presenter around it and
 * starts loading a country list in the background. Only when that load finishes does setupViews
 * create the suggestion adapter and the pager, so adapter stays null until then. The skip and
 * set-on-map paths finish with RESULT_OK and no address.
 */
package me.com.bravono.presentation.ride.call.address;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.event.favorite.AddressesChangedEvent;
import me.com.bravono.data.repository.AddressRepository;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.services.repository.AddressRepositoryImpl;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.infrastructure.service.utils.TextWatcherAdapter;
import me.com.bravono.models.CountryCode;
import me.com.bravono.presentation.favorite.FavoritesFragment;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.widgets.AutocompleteTextViewDelayed;
import me.com.bravono.presentation.shared.widgets.core.CircularProgressView;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectAddressActivity extends BaseActivity implements SelectAddressContract.SelectAddressView,
        PlacesAutocompleteAdapter.AddressClickListener, PlacesAutocompleteAdapter.AutocompleteCallback,
        NearbyFragment.Callback, FavoritesFragment.FavoritesSelectCallback, RecentFragment.Callback {

    public static final String EXTRA_PLACE = "me.com.bravono.extra.PLACE";
    /**
     * Key of the models.Address put in the result intent; a result without it carries no chosen
     * address.
     */
    public static final String EXTRA_ADDRESS = "me.com.bravono.extra.ADDRESS";
    /**
     * Required LatLng; without it onCreate finishes at once.
     */
    public static final String EXTRA_PIN_LAT_LNG = "me.com.bravono.extra.PIN_LAT_LNG";
    public static final String EXTRA_COUNTRY_CODE = "me.com.bravono.extra.COUNTRY_CODE";
    public static final String EXTRA_IS_DESTINATION = "me.com.bravono.extra.IS_DESTINATION";
    /**
     * Optional models.Address handed to the presenter as its default address.
     */
    public static final String EXTRA_NEAR_ADDRESS = "me.com.bravono.extra.NEAR_ADDRESS";
    public static final String EXTRA_IS_SET_LOCATION_ON_MAP_REQUIRED = "me.com.bravono.extra.IS_SET_LOCATION_ON_MAP_REQUIRED";
    public static final String EXTRA_FROM_CONFIRM_ADDRESS = "from_confirm_address_activity";

    /**
     * Created only in setupViews, after the country list has loaded, so it is null before that;
     * onResume checks for this.
     */
    private PlacesAutocompleteAdapter adapter;
    private SelectAddressContract.AddressPresenter presenter;

    /**
     * Built from the intent's pin LatLng and shared by the presenter, the suggestion adapter and
     * the tab pager as their reference point.
     */
    private Position pinPosition;
    private boolean isDestination;
    private boolean fromConfirmAddress;
    private boolean setLocationOnMapRequired;

    private AddressRepository addressService;
    /**
     * Set from LoadCountriesTask's result just before setupViews passes it to the suggestion
     * adapter.
     */
    private List<CountryCode> countries;
    private Dialog progressDialog;

    @BindView(R.id.autocomplete) AutocompleteTextViewDelayed mAutoCompleteView;
    @BindView(R.id.btn_back) ImageButton mBackButton;
    @BindView(R.id.pb_loading) CircularProgressView mCircularProgressView;
    @BindView(R.id.btn_clear) ImageButton mClearButton;
    @BindView(R.id.select_address_view_pager) ViewPager mViewPager;
    @BindView(R.id.select_address_tab) TabLayout mTabLayout;

    /**
     * Copies the parcelable model address into the domain type. The location comes from latitude
     * and longitude, not from the model's geohash, and the formatted text is set on the built
     * object afterwards.
     */
    private me.com.bravono.domain.ride.model.Address toDomainAddress(me.com.bravono.models.Address address) {
        me.com.bravono.domain.ride.model.Address.AddressBuilder builder = new me.com.bravono.domain.ride.model.Address.AddressBuilder();
        builder
                .withLocation(address.latitude, address.longitude)
                .withStreet(address.street)
                .withReference(address.reference)
                .withState(address.state)
                .withNumber(address.number)
                .withCity(address.city)
                .withCountry(address.country)
                .withNeighborhood(address.neighborhood);
        me.com.bravono.domain.ride.model.Address domainAddress = builder.build();
        domainAddress.setFormattedAddress(address.formattedAddress);
        return domainAddress;
    }

    private me.com.bravono.models.Address toModelAddress(me.com.bravono.domain.ride.model.Address address) {
        me.com.bravono.models.Address modelAddress = new me.com.bravono.models.Address();
        modelAddress.street = address.getStreet();
        modelAddress.number = address.getNumber();
        modelAddress.geohash = address.getPosition().getGeohash();
        modelAddress.latitude = address.getPosition().getLatitude();
        modelAddress.longitude = address.getPosition().getLongitude();
        modelAddress.city = address.getCity();
        modelAddress.country = address.getCountry();
        modelAddress.formattedAddress = address.getFormattedAddress();
        modelAddress.state = address.getState();
        modelAddress.neighborhood = address.getNeighborhood();
        modelAddress.reference = address.getReference();
        return modelAddress;
    }

    /**
     * Called by the presenter once an address is final; puts it in the result and closes the
     * screen.
     */
    @Override
    public void returnSelectedAddress(me.com.bravono.domain.ride.model.Address address) {
        Intent data = new Intent();
        data.putExtra(EXTRA_ADDRESS, toModelAddress(address));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showLoading() {
        // Creates a new dialog on each call; hideLoading dismisses the one stored last.
        progressDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading));
        progressDialog.show();
    }

    private String getTabName(int position) {
        // Assumes the pager holds a SelectAddressPagerAdapter; any tab that is neither nearby nor
        // recent is reported as Favorite, and this name is what analytics receives on tab change.
        Fragment tabFragment = ((SelectAddressPagerAdapter) mViewPager.getAdapter()).getFragment(position);
        if (tabFragment instanceof NearbyFragment) return "Nearby";
        else if (tabFragment instanceof RecentFragment) return "Recent";
        else return "Favorite";
    }

    private void onFocusChanged(View view, boolean focused) {
        // Suggestions are refreshed and the footer updated only when the field gains focus with
        // text already in it; an empty field triggers nothing.
        if (focused && StringUtils.isNotEmpty(mAutoCompleteView.getText().toString())) {
            mAutoCompleteView.refreshSuggestions();
            adapter.setFooterText(mAutoCompleteView.getText().toString());
        }
    }

    private void onSuggestionClicked(AdapterView<?> parent, View view, int position, long id) {
        presenter.selectAddress(adapter.getItem(position));
    }

    private void onClearClicked(View view) {
        mAutoCompleteView.setText("");
        mAutoCompleteView.requestFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard with SHOW_FORCED so the user can type into the cleared field
        // at once.
        imm.toggleSoftInputFromWindow(mAutoCompleteView.getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED, 0);
    }

    private void onBackClicked(View view) {
        hideKeyboard();
        onBackPressed();
    }

    @Override
    public void setEditTextProgressVisible(boolean scroller) {
        // While a search runs, the spinner shows and the back button becomes INVISIBLE rather than
        // GONE, so it keeps its space in the layout.
        mCircularProgressView.setVisibility(scroller ? View.VISIBLE : View.GONE);
        mBackButton.setVisibility(scroller ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setNearAddressText(String nearAddressText) {
        mAutoCompleteView.setText(nearAddressText);
    }

    @Override
    public void setHintRes(int scroller) {
        mAutoCompleteView.setHint(scroller);
    }

    @Override
    public String getScreenName() {
        return "Address Selection";
    }

    @Override
    public void showConnectionError() {
        Toast.makeText(EasyApp.getContext(), R.string.search_taxi_error_connection, Toast.LENGTH_LONG).show();
    }

    public void finishWithoutAddress() {
        // Differs from a picked address only by carrying no EXTRA_ADDRESS extra.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    public void confirmAddress(me.com.bravono.domain.ride.model.Address address) {
        // Saves the address as a favorite; on success it posts an AddressesChangedEvent, the event
        // type this class's onEventMainThread handler takes to redraw the suggestions.
        addressService.saveFavorite(address, new AddressRepository.AddressLoadCallback() {
            @Override
            public void onLoaded(List<Address> items) {
                EventBus.getDefault().post(new AddressesChangedEvent());
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismiss(progressDialog);
    }

    @Override
    public void showDropdown() {
        // Opens the drop-down only while the input has focus, so results that arrive after the
        // user has left the field stay hidden.
        if (mAutoCompleteView.hasFocus()) {
            mAutoCompleteView.showDropDown();
        }
    }

    @Override
    public void hideKeyboard() {
        DialogUtils.hideKeyboard(this);
    }

    @Override
    public void onAddressClicked(me.com.bravono.domain.ride.model.Address address) {
        Intent data = new Intent();
        data.putExtra(EXTRA_ADDRESS, toModelAddress(address));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onFooterTapped() {
        String constraint = mAutoCompleteView.getText().toString();
        if (StringUtils.isNotEmpty(constraint)) {
            presenter.submitSearch(constraint);
        }
    }

    @Override
    public void onLocationOnMapRequested() {
        finishWithoutAddress();
    }

    @Override
    public List<me.com.bravono.domain.ride.model.Address> searchAddresses(String constraint) {
        return presenter.findAddresses(constraint);
    }

    @Override
    public void onResultsUpdated() {
        setEditTextProgressVisible(false);
    }

    /**
     * Parses a raw JSON resource into CountryCode entries off the main thread, reading the
     * enclosing activity's resources, then continues setup on the main thread.
     */
    private class LoadCountriesTask extends AsyncTask<Context, Void, CountryCode[]> {

        @Override
        protected CountryCode[] doInBackground(Context... params) {
            Resources res = getResources();
            InputStream jsonStream = res.openRawResource(R.raw.countries);
            InputStreamReader reader = new InputStreamReader(jsonStream);
            BufferedReader bufferedReader = new BufferedReader(reader);
            Gson gson = new Gson();
            CountryCode[] countries;
            try {
                countries = gson.fromJson(bufferedReader, CountryCode[].class);
            } finally {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
            return countries;
        }

        @Override
        protected void onPostExecute(CountryCode[] countries) {
            // Arrays.asList wraps the array in a fixed-size list, after which the views that need
            // the countries are set up.
            SelectAddressActivity.this.countries = Arrays.asList(countries);
            setupViews();
        }
    }

    @Override
    public void onBackPressed() {
        // Tracks the back action with the current area and address type before the normal back
        // handling.
        AnalyticsTracker.getInstance().trackBackPressed(AreaManager.getInstance().getCurrentArea(), AddressPresenterImpl.getAddressType(isDestination));
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_pick_address);

        Intent intent = getIntent();

        LatLng pinLatLng = intent.getParcelableExtra(EXTRA_PIN_LAT_LNG);
        // Without a pin the presenter, adapter and tabs have no reference point, so the screen
        // closes before anything is bound.
        if (pinLatLng == null) {
            finish();
            return;
        }

        // Defaults to true when absent, unlike the other boolean extras here, which default to
        // false.
        setLocationOnMapRequired = intent.getBooleanExtra(EXTRA_IS_SET_LOCATION_ON_MAP_REQUIRED, true);

        isDestination = intent.getBooleanExtra(EXTRA_IS_DESTINATION, false);
        fromConfirmAddress = intent.getBooleanExtra(EXTRA_FROM_CONFIRM_ADDRESS, false);
        me.com.bravono.models.Address nearAddress = intent.getParcelableExtra(EXTRA_NEAR_ADDRESS);

        me.com.bravono.domain.ride.model.Address defaultAddress = null;
        if (nearAddress != null) {
            defaultAddress = toDomainAddress(nearAddress);
        }

        pinPosition = new Position(pinLatLng.latitude, pinLatLng.longitude);

        presenter = new AddressPresenterImpl(this,
                new AddressSource(),
                defaultAddress,
                pinPosition,
                isDestination);
        addressService = new AddressRepositoryImpl();

        // Views are bound before the country task starts because its onPostExecute calls
        // setupViews, which uses them.
        ButterKnife.bind(this);
        if (isDestination) {
            mAutoCompleteView.setHint(R.string.destination_location);
        } else {
            mAutoCompleteView.setHint(R.string.pickup_location);
        }

        // Setup continues in onPostExecute; until then the suggestion adapter and pager do not
        // exist.
        new LoadCountriesTask().execute();

        if(isDestination) AnalyticsTracker.getInstance().trackDestinationSearchOpened();
        else AnalyticsTracker.getInstance().trackPickupSearchOpened();
    }

    /**
     * Redraws the suggestions after saved addresses change; adapter is only set once setupViews
     * has run.
     */
    @Subscribe
    public void onEventMainThread(AddressesChangedEvent event) {
        adapter.notifyDataSetChanged();
    }

    private void setupViews() {
        // Hides the spinner and shows the back button now that loading is done.
        mCircularProgressView.setVisibility(View.GONE);
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setOnClickListener(v -> onBackClicked(v));
        mClearButton.setOnClickListener(v -> onClearClicked(v));
        adapter = new PlacesAutocompleteAdapter(this, pinPosition, isDestination, this, countries);
        adapter.setAddressClickListener(this);
        mAutoCompleteView.setAdapter(adapter);
        mAutoCompleteView.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
        mAutoCompleteView.setOnItemClickListener((parent, view, position, id) -> onSuggestionClicked(parent, view, position, id));
        mAutoCompleteView.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mClearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // The spinner shows from four characters on: "Rua" leaves it hidden, while "Rua "
                // shows it until onResultsUpdated hides it.
                setEditTextProgressVisible(s.length() > 3);
                adapter.setFooterText(s.toString());
            }
        });

        // The watcher fires only on changes, so the clear button's starting state for an empty
        // field is set here.
        if (StringUtils.isEmpty(mAutoCompleteView.getText().toString())) {
            mClearButton.setVisibility(View.GONE);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        SelectAddressPagerAdapter pagerAdapter = new SelectAddressPagerAdapter(this,
                fragmentManager,
                pinPosition,
                isDestination,
                setLocationOnMapRequired);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps pages within three positions of the current one alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only page selection is tracked, by tab name, area and address type; the scroll
                // callbacks are left empty.
                String tabText = getTabName(position);
                AnalyticsTracker.getInstance().trackTabSelected(tabText, AreaManager.getInstance().getCurrentArea(), AddressPresenterImpl.getAddressType(isDestination));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onSkip() {
        finishWithoutAddress();
    }

    @Override
    public void onSetLocationOnMap() {
        finishWithoutAddress();
    }

    @Override
    public void onAddressPicked(me.com.bravono.domain.ride.model.Address address) {
        presenter.selectAddress(address);
    }

    @Override
    public void onAddressHighlighted(me.com.bravono.domain.ride.model.Address address) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the suggestion list on return only when the adapter exists and holds more than
        // one row.
        if (adapter != null && adapter.getCount() > 1) {
            mAutoCompleteView.showDropDown();
        }
    }

    @Override
    public void onAddressSelected(me.com.bravono.domain.ride.model.Address address) {
        presenter.selectAddress(address);
    }

    @Override
    public void onAddressSaveRequested(me.com.bravono.domain.ride.model.Address address) {
        // Unresolved places are looked up by the presenter first
        if (!address.hasLocation()) {
            presenter.resolvePlace(address.getLink());
        } else {
            // Addresses that already have a location are saved as favorites at once.
            confirmAddress(address);
        }
    }
}
