/*
 * Runs the screen where the user picks a pickup or delivery address from three sources: a search
 * box backed by PlacesAutocompleteAdapter, a tabbed ViewPager of place lists, and a map-pin screen
 * opened for a result. Suggestion, favorite and recent selections go to the presenter, which
 * reports a confirmed address back through onAddressConfirmed. Confirmed, favorite-chosen and
 * map-pin addresses are written as origin or destination into the stored OrderDelivery. In
 * destination mode the address is then returned to the caller; in pickup mode a location check
 * runs and the next checkout screen opens. A pickup outside the current area's geohashes waits in
 * selectedAddress until EventBus delivers an AreaChangedEvent or AreaNotSetEvent.
 */
package me.com.bravono.orderdelivery.presentation.checkout.pickup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.charity.CharityCheckoutActivity;
import event.AreaChangedEvent;
import event.AreaNotSetEvent;
import me.com.bravono.data.repository.AddressRepository;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.infrastructure.service.utils.LocationHelper;
import me.com.bravono.infrastructure.service.utils.TextWatcherAdapter;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Area;
import me.com.bravono.orderdelivery.model.FeaturedPlace;
import me.com.bravono.orderdelivery.model.OrderCategoryInfo;
import me.com.bravono.orderdelivery.model.OrderDelivery;
import me.com.bravono.orderdelivery.presentation.checkout.PlacesAutocompleteAdapter;
import me.com.bravono.orderdelivery.presentation.checkout.favorite.FavoritesChangedEvent;
import me.com.bravono.orderdelivery.presentation.checkout.favorite.FavoritesFragment;
import me.com.bravono.orderdelivery.presentation.checkout.nearby.NearbyFragment;
import me.com.bravono.orderdelivery.presentation.checkout.orderDetails.OrderDetailsActivity;
import me.com.bravono.orderdelivery.presentation.checkout.recent.RecentFragment;
import me.com.bravono.presentation.location.LocationCheckDialog;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.dialogs.ErrorDialog;
import me.com.bravono.presentation.shared.widgets.AutocompleteTextViewDelayed;
import me.com.bravono.presentation.shared.widgets.core.CircularProgressView;
import me.com.bravono.services.repository.AddressRepositoryImpl;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;

/**
 * The activity that allows user to choose a pickup or delivery address.
 */
public class SelectAddressActivity extends BaseActivity implements SelectAddressContract.SelectAddressView,
        PlacesAutocompleteAdapter.FavoriteListener, PlacesAutocompleteAdapter.SearchCallback,
        NearbyFragment.NearbyCallback, FavoritesFragment.FavoritesCallback,
        RecentFragment.RecentCallback, ErrorDialog.ErrorDialogListener {

    /**
     * Required extra: onCreate finishes at once if it is absent or null, and its LatLng becomes
     * the Position given to the presenter and both adapters.
     */
    public static final String PIN_LAT_LNG = "me.com.bravono.extra.PIN_LAT_LNG";
    public static final String IS_SET_LOCATION_ON_MAP_REQUIRED = "me.com.bravono.extra.IS_SET_LOCATION_ON_MAP_REQUIRED";
    /**
     * Holds an OrderCategoryInfo, set only by startWithPlacesType; its name labels a newly created
     * OrderDelivery, and it is passed to the pager adapter.
     */
    private static final String EXTRA_HIDE_PRICES = "me.com.bravono.extra.EXTRA_HIDE_PRICES";
    /**
     * Request code for SetLocationOnMapActivity; onActivityResult acts on it only when the result
     * is RESULT_OK.
     */
    public static final int REQUEST_SET_LOCATION = 1;
    public static final String COUNTRY_CODE = "me.com.bravono.extra.COUNTRY_CODE";
    /**
     * When true, the chosen address is returned through setResult instead of continuing checkout;
     * none of the start helpers here set it, so it reads false for them.
     */
    public static final String IS_DESTINATION = "me.com.bravono.extra.IS_DESTINATION";
    /**
     * Optional models.Address handed to the presenter as is; it may be absent, in which case null
     * is passed.
     */
    public static final String NEAR_ADDRESS = "me.com.bravono.extra.NEAR_ADDRESS";
    /**
     * Free text that drives several choices: four values pick the search hint, "send" and
     * "donation" open the map at once, "donation" leads to CharityCheckoutActivity, and its
     * lowercase form filters featured places by tag.
     */
    public static final String PLACES_TYPE = "me.com.bravono.extra.PLACES_TYPE";

    private SelectAddressContract.SelectAddressPresenter presenter;
    private PlacesAutocompleteAdapter placesAdapter;
    private boolean isDestination;
    /**
     * Read with a default of true and only passed on to the pager adapter.
     */
    private boolean setLocationOnMapRequired;
    private String placesType;
    private Position position;
    private AddressRepository addressRepository;
    private OrderCategoryInfo categoryInfo;
    private LocationHelper locationHelper;
    /**
     * User id captured at creation, compared after the location check to tell AreaManager whether
     * the user changed while this screen was open.
     */
    private String currentUserId;

    @BindView(R.id.btn_back)
    ImageButton mBackButton;
    @BindView(R.id.btn_clear)
    ImageButton mClearButton;
    @BindView(R.id.autocomplete)
    AutocompleteTextViewDelayed mAutoCompleteView;
    @BindView(R.id.pb_loading)
    CircularProgressView mCircularProgressView;
    @BindView(R.id.select_address_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.select_address_tab)
    TabLayout mTabLayout;
    @BindView(R.id.tv_topbar_title)
    TextView mTopbarTitle;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    // [BEGIN] Alerts
    private me.com.bravono.domain.ride.model.Address selectedAddress;
    /**
     * At most one "area without service" dialog is shown; onDialogResult clears this so a later
     * AreaNotSetEvent can show it again.
     */
    private ErrorDialog areaDialog;
    // [END] Alerts

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_pick_address_order_delivery);

        Intent intent = getIntent();

        LatLng location;

        // Without a pin there is no Position for searching or the adapters, so the activity closes
        // before any field is set.
        if (intent.hasExtra(PIN_LAT_LNG)) {
            location = intent.getParcelableExtra(PIN_LAT_LNG);

            if (location == null) {
                finish();
                return;
            }
        } else {
            finish();
            return;
        }

        this.currentUserId = AreaManager.getInstance().getCurrentUserId();
        // Absent extra means true, matching the helpers that set it explicitly.
        setLocationOnMapRequired = intent.getBooleanExtra(IS_SET_LOCATION_ON_MAP_REQUIRED, true);
        categoryInfo = intent.getParcelableExtra(EXTRA_HIDE_PRICES);
        isDestination = intent.getBooleanExtra(IS_DESTINATION, false);
        placesType = intent.getStringExtra(PLACES_TYPE);
        me.com.bravono.models.Address address = intent.getParcelableExtra(NEAR_ADDRESS);
        position = new Position(location.latitude, location.longitude);
        presenter = new SelectAddressPresenterImpl(this, new AddressInteractor(), address,
                position, isDestination);
        addressRepository = new AddressRepositoryImpl();

        // Binding must come before the title and hint setup below and before setupViews, which all
        // touch the bound views.
        ButterKnife.bind(this);

        if (isDestination) {
            mTopbarTitle.setText(R.string.label_delivery_address);
            mAutoCompleteView.setHint(R.string.label_delivery_address);
            mTxtTitle.setVisibility(View.GONE);

        } else {
            AnalyticsTracker.getInstance().trackPickupAddressScreen();

            // Pickup hint defaults unless placesType matches one of the four cases exactly; the
            // switch is case-sensitive, so "Pharmacy" or "send" keep the default.
            String hint = getString(R.string.hint_order_default_pickup);

            if (placesType != null && !"".equalsIgnoreCase(placesType)) {
                switch (placesType) {
                    case "pharmacy":
                        hint = getString(R.string.hint_order_pharmacy_pickup);
                        break;
                    case "supermarket":
                        hint = getString(R.string.hint_order_grocery_pickup);
                        break;
                    case "cafe":
                        hint = getString(R.string.hint_order_coffee_pickup);
                        break;
                    case "restaurant":
                        hint = getString(R.string.hint_order_food_pickup);
                        break;
                }
            }
            mAutoCompleteView.setHint(hint);
            mTxtTitle.setVisibility(View.VISIBLE);
        }

        // setupViews reads position, isDestination, placesType, setLocationOnMapRequired and
        // categoryInfo, so it must run after they are set above.
        setupViews();

        locationHelper = new LocationHelper(this);

        // Guarded because onResume registers too, and EventBus throws if the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // These two flows skip the lists and go straight to the map pin; the pick comes back
        // through onActivityResult.
        if (placesType != null && (placesType.equals("send") || placesType.equals("donation"))) {
            openSetLocationOnMap();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(FavoritesChangedEvent event) {
        // Posted by saveFavoriteAddress after a successful save, so the suggestion rows are
        // redrawn with the new favorites.
        placesAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, events are not delivered here, including area and favorite events;
        // onResume registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // [BEGIN] Views
    void onBackClicked(View view) {
        hideKeyboard();
        onBackPressed();
    }

    void onClearClicked(View view) {
        // Setting empty text also fires the text watcher, which hides the clear button and the
        // spinner before the keyboard is forced open.
        mAutoCompleteView.setText("");
        mAutoCompleteView.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInputFromWindow(mAutoCompleteView.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    void onAutoCompleteFocusChanged(View view, boolean hasFocus) {
        // On regaining focus with text present, filtering reruns so the dropdown comes back and
        // the footer shows the current text.
        if (hasFocus) {
            if (StringUtils.isNotEmpty(mAutoCompleteView.getText().toString())) {
                mAutoCompleteView.restartFiltering();
                placesAdapter.setFooterText(mAutoCompleteView.getText().toString());
            }
        }
    }

    void onSuggestionClicked(AdapterView view, View itemView, int i, long l) {
        // i indexes the adapter's current result list; the presenter decides whether and how the
        // address is confirmed.
        Address address = placesAdapter.getItem(i);

        mAutoCompleteView.dismissDropDown();

        setEditTextProgressVisible(false);

        presenter.selectAddress(address);
    }

    // [END] Views

    // [BEGIN] Address selection
    private void proceedWithAddress(final OrderDelivery orderDelivery, final me.com.bravono.domain.ride.model.Address address) {
        // Destination mode returns the address under "selected_address", the key
        // getAddressFromIntent reads, and ends this screen.
        if (isDestination) {
            final Intent data = new Intent();
            data.putExtra("selected_address", address);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {

            // Runs only after LocationCheckDialog finishes checking location for the origin place
            // id; the next screen depends on placesType.
            final LocationCheckDialog.LocationCheckListener listener = new LocationCheckDialog.LocationCheckListener() {
                @Override
                public void onLocationAvailable() {
                    if (placesType != null && placesType.equals("donation")) {
                        CharityCheckoutActivity.start(SelectAddressActivity.this);
                    } else {
                        OrderDetailsActivity.launch(SelectAddressActivity.this, address);
                    }
                    // Tells AreaManager whether the current user id still equals the one captured
                    // in onCreate.
                    AreaManager.getInstance().setUserUnchanged(currentUserId.equals(AreaManager.getInstance().getCurrentUserId()));
                }

                @Override
                public void onLocationUnavailable(boolean showSettings) {
                    // showSettings selects the provider-settings message; otherwise the generic
                    // location failure message is shown.
                    final int message = showSettings ? R.string.call_taxi_location_provider_error_info :
                            R.string.call_taxi_unable_to_get_location;
                    Toast.makeText(SelectAddressActivity.this, message, Toast.LENGTH_LONG).show();
                }
            };

            LocationCheckDialog.checkLocation(getSupportFragmentManager(),
                    orderDelivery.getOriginPlaceId(), listener);
        }

    }

    /**
     * Copies field by field from the app model to the domain model, with placeId stored as the
     * link; favorite flag and favorite id are not set here.
     */
    private me.com.bravono.domain.ride.model.Address convertAddress(me.com.bravono.models.Address address) {
        me.com.bravono.domain.ride.model.Address domainAddress = new me.com.bravono.domain.ride.model.Address();

        domainAddress.setPosition(new Position(address.latitude, address.longitude));
        domainAddress.setName(address.name);
        domainAddress.setStreet(address.street);
        domainAddress.setNumber(address.number);
        domainAddress.setNeighborhood(address.neighborhood);
        domainAddress.setCity(address.city);
        domainAddress.setState(address.state);
        domainAddress.setFormattedAddress(address.formattedAddress);
        domainAddress.setCountry(address.country);
        domainAddress.setReference(address.reference);
        domainAddress.setLink(address.placeId);

        return domainAddress;
    }

    /**
     * For callers receiving a destination-mode result; a null intent throws
     * IllegalArgumentException, while a missing extra reaches fromRideAddress as null.
     */
    public static me.com.bravono.models.Address getAddressFromIntent(Intent data) {
        if (data == null) {
            throw new IllegalArgumentException("Intent data is null");
        }
        me.com.bravono.domain.ride.model.Address selectedAddress = data.getParcelableExtra("selected_address");
        return me.com.bravono.models.Address.fromRideAddress(selectedAddress);
    }

    // [END] Address selection

    private String getTabName(int position) {
        // The cast relies on setupViews having installed a SelectAddressPagerAdapter; any fragment
        // that is neither Nearby nor Recent, null included, is labelled "Favorite".
        Fragment fragment = ((SelectAddressPagerAdapter) mViewPager.getAdapter())
                .getFragment(position);
        if (fragment instanceof NearbyFragment) {
            return "Nearby";
        } else if (fragment instanceof RecentFragment) {
            return "Recent";
        } else {
            return "Favorite";
        }
    }

    // [BEGIN] Favorite place save
    public void saveFavoriteAddress(final me.com.bravono.domain.ride.model.Address address) {
        // A successful save posts FavoritesChangedEvent, which refreshes this screen's adapter
        // while it is registered and reaches any other subscriber.
        addressRepository.saveFavorite(address, new AddressRepository.AddressLoadCallback() {
            @Override
            public void onLoaded(List<me.com.bravono.domain.ride.model.Address> locations) {
                EventBus.getDefault().post(new FavoritesChangedEvent());
            }

            @Override
            public void onError() {

            }
        });
    }
    // [END] Favorite place save

    /**
     * Finishes activity by setting canceled result.
     */
    private void finishWithCancel() {
        // An empty intent with RESULT_CANCELED, so callers should check the result code before
        // calling getAddressFromIntent.
        Intent data = new Intent();
        setResult(Activity.RESULT_CANCELED, data);
        finish();
    }

    private void saveAddressAndFinish(final me.com.bravono.domain.ride.model.Address address) {
        // Reusing the stored order keeps the other end chosen earlier; a new one is created only
        // when storage is empty, named after the category if one was passed. For example, a pickup
        // pick sets only the origin, saves, then runs the location check.
        OrderDelivery orderDelivery = OrderDelivery.loadStored();
        if (orderDelivery == null) {
            orderDelivery = OrderDelivery.createWithCategory(categoryInfo != null ? categoryInfo.getName() : null);
        }
        if (isDestination) {
            orderDelivery.setDestinationLocation(address.getName(), address.getPosition()
                    .getLatitude(), address.getPosition().getLongitude(), address.getLink(), address.getFormattedAddress());
        } else {
            orderDelivery.setOriginLocation(address.getName(), address.getPosition()
                    .getLatitude(), address.getPosition().getLongitude(), address.getLink(), address.getFormattedAddress());
        }

        orderDelivery.save();
        proceedWithAddress(orderDelivery, address);
    }

    public static void startForResult(Context activity) {
        Intent startIntent = new Intent(activity, SelectAddressActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses an existing instance, clearing the activities above it,
        // instead of stacking a new one.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(startIntent);
    }

    public static void startWithPinLocation(Context activity) {
        // Each helper that sends a pin clears the stored order first, so a fresh flow does not
        // inherit earlier origin or destination values; a null last location makes onCreate
        // finish.
        OrderDelivery.clearStorage();

        Intent intent = new Intent(activity, SelectAddressActivity.class);
        intent.putExtra(PIN_LAT_LNG, LocationTrackingService.getLastLocation());
        activity.startActivity(intent);
    }

    public static void startWithMapRequired(Context activity) {
        OrderDelivery.clearStorage();

        Intent intent = new Intent(activity, SelectAddressActivity.class);
        intent.putExtra(PIN_LAT_LNG, LocationTrackingService.getLastLocation());
        intent.putExtra(IS_SET_LOCATION_ON_MAP_REQUIRED, true);
        activity.startActivity(intent);
    }

    public static void startWithPlacesType(Context activity, String placesType, OrderCategoryInfo categoryInfo) {
        OrderDelivery.clearStorage();

        Intent intent = new Intent(activity, SelectAddressActivity.class);
        intent.putExtra(PIN_LAT_LNG, LocationTrackingService.getLastLocation());
        intent.putExtra(PLACES_TYPE, placesType);
        intent.putExtra(IS_SET_LOCATION_ON_MAP_REQUIRED, true);
        intent.putExtra(EXTRA_HIDE_PRICES, categoryInfo);

        activity.startActivity(intent);
    }

    // [BEGIN] Set location on map
    private void openSetLocationOnMap() {
        Intent intent = new Intent(this, SetLocationOnMapActivity.class);
        // The title travels under a plain string key that SetLocationOnMapActivity reads.
        intent.putExtra("SetLocationOnMapActivity.title", getResources().getString(R.string.set_pick_location));
        startActivityForResult(intent, REQUEST_SET_LOCATION);
    }

    private void handleSetLocationResult(Intent data) {
        // The map screen returns a models.Address; it is converted and saved directly, without the
        // area geohash check done in onAddressConfirmed.
        me.com.bravono.models.Address address = data.getParcelableExtra("selected_address");
        me.com.bravono.domain.ride.model.Address finalAdress = convertAddress(address);

        saveAddressAndFinish(finalAdress);
    }

    // [END] Set location on map
    // [BEGIN] Initializers
    private void setupViews() {
        // Spinner starts hidden; the text watcher and setEditTextProgressVisible control it
        // afterwards.
        mCircularProgressView.setVisibility(View.GONE);
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setOnClickListener(this::onBackClicked);
        mClearButton.setOnClickListener(this::onClearClicked);

        // Passing this as the SearchCallback lets the adapter run queries through searchAddresses
        // and report back via onResultsPublished.
        placesAdapter = new PlacesAutocompleteAdapter(this, position, isDestination, this);
        placesAdapter.setFavoriteListener(this);
        mAutoCompleteView.setAdapter(placesAdapter);
        mAutoCompleteView.setOnFocusChangeListener(this::onAutoCompleteFocusChanged);
        mAutoCompleteView.setOnItemClickListener(this::onSuggestionClicked);
        mAutoCompleteView.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clear button shows for any text, the spinner only from three characters: "ab"
                // hides it, "abc" shows it until results are published.
                mClearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                boolean minimumText = s.length() > 2;
                setEditTextProgressVisible(minimumText);
                placesAdapter.setFooterText(s.toString());
            }
        });

        if (StringUtils.isEmpty(mAutoCompleteView.getText().toString())) {
            mClearButton.setVisibility(View.GONE);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        SelectAddressPagerAdapter adapter = new SelectAddressPagerAdapter(this, fragmentManager, position, isDestination, placesType, setLocationOnMapRequired, categoryInfo);
        mViewPager.setAdapter(adapter);
        // Keeps up to three pages on each side alive, so switching tabs does not recreate the list
        // fragments.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);

        Area area = AreaManager.getInstance().getCurrentArea();

        // The matching featured places are used only to choose the starting tab.
        List<FeaturedPlace> places = new ArrayList<>();

        if (area != null && area.featuredPlaces != null && placesType != null) {
            String type = placesType.toLowerCase();

            for (FeaturedPlace place : area.featuredPlaces) {
                if (place.tags != null && place.tags.contains(type)) {
                    places.add(place);
                }
            }
        }

        // A pickup screen with no featured places for its type starts on tab 1 instead of tab 0;
        // with a null placesType the list stays empty, so pickup starts on tab 1.
        if (places.size() == 0 && !isDestination) {
            mViewPager.setCurrentItem(1);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each tab switch is reported with its label and whether this is a pickup or
                // delivery address.
                AnalyticsTracker.getInstance().trackTabSelected(getTabName(position), AreaManager.getInstance().getCurrentUserId(),
                        SelectAddressPresenterImpl.getAddressType(isDestination));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    // [END] Initializers

    @Override
    public void hideKeyboard() {
        DialogUtils.hideKeyboard(this);
    }

    @Override
    public void showConnectionError() {
        // Uses the application context so the toast does not depend on this activity.
        Toast.makeText(EasyApp.getContext(), R.string.search_taxi_error_connection, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setHintText(int resource) {
        mAutoCompleteView.setHint(resource);
    }

    @Override
    public void setEditTextProgressVisible(boolean visible) {
        // Spinner and back button swap places; INVISIBLE keeps the button's layout space so the
        // bar does not shift.
        mCircularProgressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        mBackButton.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setNearAddressText(String address) {
        mAutoCompleteView.setText(address);
    }

    @Override
    public void onFavoriteChosen(final me.com.bravono.domain.ride.model.Address address) {
        // Same steps as saveAddressAndFinish: reuse or create the stored order, set one end, save,
        // then proceed without the area check.
        OrderDelivery orderDelivery = OrderDelivery.loadStored();
        if (orderDelivery == null) {
            orderDelivery = OrderDelivery.createWithCategory(categoryInfo != null ? categoryInfo.getName() : null);
        }
        if (isDestination) {
            orderDelivery.setDestinationLocation(address.getName(), address.getPosition()
                    .getLatitude(), address.getPosition().getLongitude(), address.getLink(), address.getFormattedAddress());
        } else {
            orderDelivery.setOriginLocation(address.getName(), address.getPosition()
                    .getLatitude(), address.getPosition().getLongitude(), address.getLink(), address.getFormattedAddress());
        }
        orderDelivery.save();
        proceedWithAddress(orderDelivery, address);
    }

    @Override
    public List<Address> searchAddresses(String filter) {
        // The adapter's queries are answered by the presenter.
        return presenter.findAddresses(filter);
    }

    @Override
    public void onSetLocationRequested() {
        openSetLocationOnMap();
    }

    @Override
    public void onCloseRequested() {
        finishWithCancel();
    }

    @Override
    public void onResultsPublished() {
        setEditTextProgressVisible(false);
    }

    @Override
    public void onFooterSelected() {
        String filter = mAutoCompleteView.getText().toString();
        // An empty query does nothing, so the footer only triggers a place search with text.
        if (StringUtils.isNotEmpty(filter)) {
            presenter.searchPlaces(filter);
        }
    }

    @Override
    public void onFavoriteSelected(me.com.bravono.domain.ride.model.Address address) {
        presenter.selectAddress(address);
    }

    @Override
    public void onBackRequested() {
        finishWithCancel();
    }

    @Override
    public void onRecentSelected(me.com.bravono.domain.ride.model.Address item) {
        presenter.selectAddress(item);
    }

    @Override
    public void onFavoriteToggled(me.com.bravono.domain.ride.model.Address rideAddress) {
        // A false flag asks the presenter to update the favorite by its id; a true flag saves the
        // address through the repository.
        if (!rideAddress.isFavorite()) {
            presenter.setFavorite(rideAddress.getFavoriteId(), rideAddress.isFavorite());
        } else {
            saveFavoriteAddress(rideAddress);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with REQUEST_SET_LOCATION is acted on; cancelling the map leaves this
        // screen open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SET_LOCATION:
                    handleSetLocationResult(data);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Logged before the default handling finishes the activity.
        AnalyticsTracker.getInstance().trackBackPressed(AreaManager.getInstance().getCurrentUserId(),
                SelectAddressPresenterImpl.getAddressType(isDestination));
        super.onBackPressed();
    }

    @Override
    public String getScreenName() {
        return "Address Selection";
    }

    @Override
    public void onHomeNavigated() {
        super.dismissProgress();
    }

    @Override
    public void onPinOnMapRequested() {
        openSetLocationOnMap();
    }

    @Override
    public void onMapLocationRequested() {
        openSetLocationOnMap();
    }

    @Override
    public void onChooseOnMapRequested() {
        openSetLocationOnMap();
    }

    @Override
    public void onDropDownRequested() {
        if (mAutoCompleteView.hasFocus()) {
            mAutoCompleteView.showDropDown();
        }
    }

    @Override
    public void onRetryRequested() {
        super.showProgress();
    }

    @Override
    public void onDestinationMapRequested() {
        finishWithCancel();
    }

    @Override
    public void onAddressConfirmed(final me.com.bravono.domain.ride.model.Address address) {
        // Stored before any branch so the AreaChangedEvent handler can save it after an area
        // lookup.
        selectedAddress = address;

        String geoHash = com.github.davidmoten.geo.GeoHash.encodeHash(address.getPosition().getLatitude(), address
                .getPosition().getLongitude());
        Area area = AreaManager.getInstance().getCurrentArea();
        // Destination addresses are saved at once; a pickup is saved only when its geohash lies in
        // the current area, otherwise the area is looked up and the answer arrives as an event.
        if (isDestination) {
            saveAddressAndFinish(address);
        } else if (area != null && area.geohashes != null && area.containsGeohash(geoHash)) {
            saveAddressAndFinish(address);
        } else {
            AreaManager.getInstance().requestOrderConfigs(com.github.davidmoten.geo.GeoHash.encodeHash(address.getPosition()
                    .getLatitude(), address.getPosition().getLongitude()));
        }
    }

    @Subscribe
    public void onEventMainThread(AreaChangedEvent event) {
        // The new area is applied by saving the pending address; a null area leaves this screen
        // open.
        locationHelper.stop();
        if (event.area != null) {
            saveAddressAndFinish(selectedAddress);
        }
    }

    @Subscribe
    public void onEventMainThread(AreaNotSetEvent event) {
        // The dialog is added only while the activity is alive and no dialog is attached;
        // commitAllowingStateLoss lets it commit even after state has been saved.
        if (CurrencyFormatter.isActivityAlive(this)) {
            if (areaDialog == null || !areaDialog.isAdded()) {
                areaDialog = ErrorDialog.newInstance(R.string.area_without_service);

                FragmentTransaction transaction =
                        getSupportFragmentManager().beginTransaction();
                transaction.add(areaDialog, areaDialog.getClass().getName());
                transaction.commitAllowingStateLoss();
            }

        }
    }

    @Override
    public void onDialogResult(int requestCode, Bundle args) {
        // Dismissing and clearing the field lets the next AreaNotSetEvent show a fresh dialog.
        if (areaDialog != null) {
            areaDialog.dismissAllowingStateLoss();
            areaDialog = null;
        }
    }
}
