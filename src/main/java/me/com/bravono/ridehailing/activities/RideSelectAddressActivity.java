/*
 * Lets the user pick a pickup or dropoff address, either by typing into an autocomplete field or
 * by tapping a saved favorite, and hands the choice back as an activity result. onCreate reads the
 * purpose, derives a start position, builds the presenter, and binds and wires the views. It then
 * starts an AsyncTask that parses country codes from a raw JSON resource and asks the presenter
 * for saved addresses. The presenter answers through the RideAddressView methods, which fill the
 * favorites list, toggle progress indicators and call returnAddress. Favorite edits go to
 * AddLabelledFavoriteActivity under request code 1 and return through onActivityResult.
 */
package me.com.bravono.ridehailing.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.addresssearch.interactors.AddressModelProvider;
import me.com.bravono.addresssearch.models.SavedAddresses;
import me.com.bravono.addresssearch.presenters.RideAddressPresenter;
import me.com.bravono.addresssearch.views.RideAddressView;
import me.com.bravono.application.EasyApp;
import me.com.bravono.event.favorite.AddressesChangedEvent;
import me.com.bravono.core.repositories.AddressRepository;
import me.com.bravono.data.repositories.AddressRepositoryImpl;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.infrastructure.service.utils.TextWatcherAdapter;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Address;
import me.com.bravono.models.CountryCode;
import me.com.bravono.orderdelivery.presentation.checkout.pickup.SelectAddressPresenterImpl;
import me.com.bravono.presentation.shared.widgets.AutocompleteTextViewDelayed;
import me.com.bravono.presentation.shared.widgets.core.CircularProgressView;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;
import me.com.bravono.ridehailing.adapters.FavoriteAddressAdapter;
import me.com.bravono.ridehailing.adapters.RidePlacesAutocompleteAdapter;
import me.com.bravono.ridehailing.managers.RideSessionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RideSelectAddressActivity extends AppCompatActivity
        implements RideAddressView, RidePlacesAutocompleteAdapter.OnAddressSelectedListener,
        RidePlacesAutocompleteAdapter.AddressSearchCallback {

    /**
     * Key under which returnAddress stores the chosen address; getAddressFromResult reads it back
     * on the caller's side.
     */
    public static final String EXTRA_ADDRESS = "me.com.bravono.extra.ADDRESS";
    /**
     * Read in onCreate, defaulting to true when the extra is absent.
     */
    public static final String EXTRA_SET_LOCATION_ON_MAP = "me.com.bravono.extra.IS_SET_LOCATION_ON_MAP_REQUIRED";
    /**
     * Read in onCreate, defaulting to false when the extra is absent.
     */
    public static final String EXTRA_FROM_CONFIRM_ADDRESS = "from_confirm_address_activity";

    /**
     * Intent key for the purpose. Only 1 (pickup) and 2 (dropoff) are accepted, and onCreate falls
     * back to pickup when the extra is missing.
     */
    private static final String EXTRA_PURPOSE = "purpose";
    private static final int PURPOSE_PICKUP = 1;
    private static final int PURPOSE_DROPOFF = 2;

    @BindView(R.id.toolbar_actionbar)
    Toolbar toolbar;

    @BindView(R.id.autocomplete)
    AutocompleteTextViewDelayed mAutoCompleteView;

    @BindView(R.id.layout_loading_search)
    CircularProgressView mCircularProgressView;

    @BindView(R.id.iv_search_location)
    ImageView mSearchLocationIcon;

    @BindView(R.id.btn_clear)
    ImageButton mClearButton;

    @BindView(R.id.rv_addresses)
    RecyclerView mRecyclerView;

    @BindView(R.id.pb_loading_list)
    CircularProgressView mLoadingListProgressView;

    private AddressRepository addressRepository;
    private FavoriteAddressAdapter favoritesAdapter;
    private RidePlacesAutocompleteAdapter autocompleteAdapter;

    // Presenter
    private RideAddressPresenter presenter;

    private boolean setLocationOnMapRequired;
    private boolean fromConfirmActivity;
    private Dialog loadingDialog;
    private boolean isDropoff;

    /**
     * Country codes parsed from the raw resource. This is null until LoadCountriesTask delivers
     * its result, which happens after onCreate has returned.
     */
    private List<CountryCode> countries;

    private int purpose;
    /**
     * Seed position for suggestions, fixed in onCreate and passed to both the presenter and the
     * autocomplete adapter.
     */
    private Position startPosition;

    /**
     * Prefers the given address; when it is null, falls back to the last known device location
     * from LocationTrackingService.
     */
    private Position resolveStartPosition(Address address) {
        if (address != null) {
            return address.toPosition();
        }
        LatLng latLng = LocationTrackingService.getLastKnownLatLng();
        return new Position(latLng.latitude, latLng.longitude);
    }

    /**
     * On regaining focus with non-empty text, reruns the delayed search at once and sets the same
     * text as the adapter's query, so suggestions match what is shown; empty text changes nothing.
     */
    private void onAutoCompleteFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            if (StringUtils.isNotEmpty(mAutoCompleteView.getText().toString())) {
                mAutoCompleteView.runPendingSearch();
                autocompleteAdapter.setQuery(mAutoCompleteView.getText().toString());
            }
        }
    }

    /**
     * Clearing the text fires the text watcher, which hides the clear button and the spinner.
     * Focus is then requested and the soft keyboard forced open so typing can resume immediately.
     */
    private void clearSearchText(View view) {
        mAutoCompleteView.setText("");
        mAutoCompleteView.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .toggleSoftInputFromWindow(mAutoCompleteView.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Maps the clicked dropdown row back to its adapter item by position and leaves it to the
     * presenter to decide what selecting it does.
     */
    private void onSuggestionSelected(AdapterView<?> adapterView, View view, int position, long id) {
        me.com.bravono.domain.ride.model.Address address = autocompleteAdapter.getItem(position);
        presenter.selectAddress(address);
    }

    /**
     * Must run after ButterKnife.bind and after startPosition is set. The adapter receives
     * countries as they stand now, which is still null; LoadCountriesTask supplies them later
     * through setCountryCodes. The field's current text seeds the adapter's first query.
     */
    private void setupSearchViews() {
        autocompleteAdapter = new RidePlacesAutocompleteAdapter(this, startPosition,
                isDropoff, this, countries, mAutoCompleteView.getText().toString());

        autocompleteAdapter.setOnAddressSelectedListener(this);

        mAutoCompleteView.setAdapter(autocompleteAdapter);
        mAutoCompleteView.setOnFocusChangeListener((v, hasFocus) -> onAutoCompleteFocusChanged(v, hasFocus));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The purpose must be 1 or 2, otherwise the started activity throws in onCreate. The result
     * reaches the caller's onActivityResult under requestCode and is read with
     * getAddressFromResult.
     */
    public static void startForPurpose(Activity context, int purpose, int requestCode) {
        Intent intent = new Intent(context, RideSelectAddressActivity.class);
        intent.putExtra(EXTRA_PURPOSE, purpose);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startForPurpose with the dropoff purpose.
     */
    public static void startForDropoff(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RideSelectAddressActivity.class);
        intent.putExtra(EXTRA_PURPOSE, PURPOSE_DROPOFF);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_select_address);

        final Intent intent = getIntent();

        // Both purposes seed startPosition from the session's pickup address. They differ only in
        // isDropoff, which reaches the presenter, the adapter, the analytics address type and,
        // through purpose, the toolbar title.
        purpose = intent.getIntExtra(EXTRA_PURPOSE, PURPOSE_PICKUP);
        switch (purpose) {
            case PURPOSE_PICKUP:
                startPosition = resolveStartPosition(RideSessionManager.getInstance().getPickupAddress());
                isDropoff = false;
                break;
            case PURPOSE_DROPOFF:
                startPosition = resolveStartPosition(RideSessionManager.getInstance().getPickupAddress());
                isDropoff = true;
                break;
            default:
                throw new IllegalArgumentException("Value of purpose is unsupported (" + purpose + ")");
        }

        setLocationOnMapRequired = intent.getBooleanExtra(EXTRA_SET_LOCATION_ON_MAP, true);
        fromConfirmActivity = intent.getBooleanExtra(EXTRA_FROM_CONFIRM_ADDRESS, false);

        // The presenter has to exist before startLoadingList, which calls it right away, and
        // before the adapter built in setupSearchViews reaches it through search().
        presenter = new RideAddressPresenter(RideSelectAddressActivity.this, new AddressModelProvider(), null, startPosition, isDropoff);
        addressRepository = new AddressRepositoryImpl();

        // Binding has to come before initViews because every view field is null until then.
        ButterKnife.bind(this);
        initViews();

        // The task delivers its result on the main thread after onCreate returns, so
        // autocompleteAdapter already exists when onPostExecute uses it.
        new LoadCountriesTask(this).execute();
        startLoadingList();

        setupSearchViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so AddressesChangedEvent arrives only while the
        // activity is visible. This includes the event this activity posts itself in
        // fetchAddressAndRefresh.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onEventMainThread(AddressesChangedEvent event) {
        autocompleteAdapter.notifyDataSetChanged();
        if (favoritesAdapter != null) {
            favoritesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the suggestion dropdown on return when the adapter still holds more than one
        // item.
        if (autocompleteAdapter != null && autocompleteAdapter.getCount() > 1) {
            mAutoCompleteView.showDropDown();
        }
    }

    /**
     * Holding the activity through a WeakReference lets a finished activity be collected while the
     * task runs; onPostExecute skips its work once the reference is empty.
     */
    private static class LoadCountriesTask extends AsyncTask<Void, Void, List<CountryCode>> {

        private final WeakReference<RideSelectAddressActivity> activityRef;
        private InputStream inputStream;
        private InputStreamReader reader;
        private BufferedReader bufferedReader;

        private LoadCountriesTask(RideSelectAddressActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected List<CountryCode> doInBackground(Void... voids) {
            // Opens the raw countries JSON, read as an array of CountryCode, and parses it in a
            // single pass with Gson.
            inputStream = activityRef.get().getResources().openRawResource(R.raw.countries);
            reader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(reader);

            try {
                return Arrays.asList(new Gson().fromJson(bufferedReader, CountryCode[].class));
            } finally {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
        }

        @Override
        protected void onPostExecute(List<CountryCode> countryCodes) {
            if (activityRef.get() != null) {
                activityRef.get().countries = countryCodes;
                activityRef.get().autocompleteAdapter.setCountryCodes(countryCodes);
            }
        }
    }

    @Override
    public void dismissLoadingDialog() {
        DialogUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showSuggestions() {
        if (mAutoCompleteView.hasFocus()) {
            mAutoCompleteView.showDropDown();
        }
    }

    /**
     * Starts both fade animations, then sets the final visibility at once; fadingOut ends GONE, so
     * it also stops taking layout space.
     */
    private void crossFadeViews(final View fadingIn, final View fadingOut) {
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);

        fadingOut.startAnimation(out);
        fadingIn.startAnimation(in);

        fadingOut.setVisibility(View.GONE);
        fadingIn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingDialog() {
        // Kept in a field so dismissLoadingDialog can close it later.
        loadingDialog = ProgressDialogs.show(this, getString(R.string.user_info_loading));
        loadingDialog.show();
    }

    @Override
    public void setEditTextProgressVisible(boolean visible) {
        // Shows either the spinner or the search icon, never both. INVISIBLE keeps the hidden
        // one's layout space, so the field does not shift.
        mCircularProgressView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mSearchLocationIcon.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    private void initViews() {
        mCircularProgressView.setVisibility(View.INVISIBLE);
        mSearchLocationIcon.setVisibility(View.VISIBLE);

        // The layout_direction string resource is compared case-insensitively with RTL to choose
        // the mirrored back arrow.
        if (getString(R.string.layout_direction).equalsIgnoreCase("RTL")) {
            toolbar.setNavigationIcon(R.drawable.ic_back_white_rtl);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back_white);
        }
        // Routes through onBackPressed after hiding the keyboard, so toolbar navigation is also
        // tracked as a back press.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RideSelectAddressActivity.this.hideKeyboard();
                RideSelectAddressActivity.this.onBackPressed();
            }
        });

        // onCreate has already thrown for unsupported values, so only the two titles can be
        // reached here.
        switch (purpose) {
            case PURPOSE_PICKUP:
                toolbar.setTitle(R.string.select_pickup_location);
                break;
            case PURPOSE_DROPOFF:
                toolbar.setTitle(R.string.select_dropoff_location);
                break;
            default:
                throw new IllegalArgumentException("Value of purpose is unsupported (" + purpose + ")");
        }

        mClearButton.setOnClickListener(view -> clearSearchText(view));

        mAutoCompleteView.setOnItemClickListener((adapterView, view, position, id) ->
                onSuggestionSelected(adapterView, view, position, id));

        mAutoCompleteView.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Example: after typing "ab" the clear button shows and the search icon stays. The
                // third character, as in "abc", swaps in the spinner, which stays until
                // onResultsPublished hides it or the text drops below three characters. The null
                // check covers text changes before setupSearchViews has built the adapter.
                mClearButton.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
                setEditTextProgressVisible(charSequence.length() >= 3);
                if (autocompleteAdapter != null) {
                    autocompleteAdapter.setQuery(charSequence.toString());
                }
            }
        });

        // The watcher reacts only to later changes, so the clear button is hidden here for a field
        // that starts empty.
        if (StringUtils.isEmpty(mAutoCompleteView.getText().toString())) {
            mClearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the list spinner and hides the recycler until setFavorites calls showAddressList,
     * which reverses the swap.
     */
    private void startLoadingList() {
        mLoadingListProgressView.setVisibility(View.VISIBLE);
        presenter.loadSavedAddresses();

        crossFadeViews(mLoadingListProgressView, mRecyclerView);
    }

    private void showAddressList() {
        // The freshly built favoritesAdapter is attached before the recycler is faded back in.
        mRecyclerView.setAdapter(favoritesAdapter);
        mLoadingListProgressView.setVisibility(View.GONE);
        crossFadeViews(mRecyclerView, mLoadingListProgressView);
    }

    /**
     * Throws when the result intent is null, as happens when the user leaves without choosing. An
     * intent without the extra yields null.
     */
    public static Address getAddressFromResult(Intent data) {
        if (data != null) {
            return data.getParcelableExtra(EXTRA_ADDRESS);
        } else {
            throw new IllegalStateException("No address found in result intent");
        }
    }

    /**
     * On success, first broadcasts AddressesChangedEvent so every registered screen, this one
     * included, redraws, then hands the fresh list to the presenter. On failure, only the
     * connection toast is shown.
     */
    public void fetchAddressAndRefresh(final me.com.bravono.domain.ride.model.Address address) {
        addressRepository.fetchAddress(address, new AddressRepository.AddressLoadCallback() {
            @Override
            public void onAddressLoaded(List<me.com.bravono.domain.ride.model.Address> addresses) {
                EventBus.getDefault().post(new AddressesChangedEvent());
                presenter.updateAddresses(addresses);
            }

            @Override
            public void onAddressLoadFailed() {
                showConnectionError();
            }
        });
    }

    // ---------------------------------------------------- View Methods ----------------------------------------------------------------------------------//

    @Override
    public void updateFavorites(SavedAddresses addresses) {
        // Before the favorites list exists, the data goes back to the presenter through
        // onSavedAddressesChanged; after that, the adapter is updated in place.
        if (favoritesAdapter == null) {
            presenter.onSavedAddressesChanged(addresses);
        } else {
            favoritesAdapter.setSavedAddresses(addresses);
        }
    }

    @Override
    public void setFavorites(SavedAddresses addresses) {
        // Replaces any earlier adapter. Every edit and add action launches
        // AddLabelledFavoriteActivity with request code 1, which onActivityResult handles. Edit
        // actions pass the current home or work address; add actions pass null.
        favoritesAdapter = new FavoriteAddressAdapter(RideSelectAddressActivity.this, addresses,
                new FavoriteAddressAdapter.FavoriteActionListener() {

                    @Override
                    public void onEditWorkClicked() {
                        me.com.bravono.domain.ride.model.Address workAddress = favoritesAdapter == null ? null :
                                favoritesAdapter.getWorkAddress();
                        AddLabelledFavoriteActivity.launchWorkForResult(RideSelectAddressActivity.this,
                                workAddress, 1);
                    }

                    @Override
                    public void onCloseClicked() {
                        // Finishing without setResult gives the caller RESULT_CANCELED with a null
                        // intent.
                        finish();
                    }

                    @Override
                    public void onEditHomeClicked() {
                        me.com.bravono.domain.ride.model.Address homeAddress = favoritesAdapter == null ? null :
                                favoritesAdapter.getHomeAddress();
                        AddLabelledFavoriteActivity.launchHomeForResult(RideSelectAddressActivity.this,
                                homeAddress, 1);
                    }

                    @Override
                    public void onAddWorkClicked() {
                        AddLabelledFavoriteActivity.launchWorkForResult(RideSelectAddressActivity.this,
                                null, 1);
                    }

                    @Override
                    public void onAddHomeClicked() {
                        AddLabelledFavoriteActivity.launchHomeForResult(RideSelectAddressActivity.this,
                                null, 1);
                    }

                    @Override
                    public void onFavoriteSelected(me.com.bravono.domain.ride.model.Address address) {
                        returnAddress(address);
                    }

                    @Override
                    public void onFavoriteRefreshRequested(me.com.bravono.domain.ride.model.Address address) {
                        fetchAddressAndRefresh(address);
                    }
                });

        showAddressList();
    }

    @Override
    public void showConnectionError() {
        Toast.makeText(EasyApp.getContext(), R.string.search_taxi_error_connection, Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideKeyboard() {
        DialogUtils.hideKeyboard(this);
    }

    @Override
    public void setNearAddressText(String address) {
        mAutoCompleteView.setText(address);
    }

    @Override
    public void returnAddress(me.com.bravono.domain.ride.model.Address address) {
        // Converts the ride domain address into the parcelable models.Address stored under
        // EXTRA_ADDRESS, then sets RESULT_OK and finishes.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ADDRESS, Address.fromRideAddress(address));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onAddressSelected(me.com.bravono.domain.ride.model.Address address) {
        // An address already marked favorite goes to toggleFavorite with its id, and the flag
        // passed is always true on this branch. Any other address is fetched and refreshed. Either
        // way the dropdown is redrawn.
        if(address.isFavorite()) {
            presenter.toggleFavorite(address.getFavoriteId(), address.isFavorite());
        } else {
            fetchAddressAndRefresh(address);
        }
        autocompleteAdapter.notifyDataSetChanged();
    }

    @Override
    public List<me.com.bravono.domain.ride.model.Address> search(String query) {
        // Called by the autocomplete adapter for each query; the results come straight from the
        // presenter.
        return presenter.findAddresses(query);
    }

    @Override
    public void onResultsPublished() {
        setEditTextProgressVisible(false);
    }

    @Override
    public void onFooterClicked() {
        // The footer turns the raw typed text into an address through the presenter; empty text is
        // ignored.
        final String address = mAutoCompleteView.getText().toString();
        if (StringUtils.isNotEmpty(address)) {
            presenter.useTypedAddress(address);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1, used by every AddLabelledFavoriteActivity launch here, is handled.
        // A cancelled result or a null intent changes nothing.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    List<me.com.bravono.domain.ride.model.Address> addresses =
                                AddLabelledFavoriteActivity.getAddressesFromIntent(data);
                    presenter.updateAddresses(addresses);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Records the back press with the current user id and the address type derived from
        // isDropoff before the activity leaves.
        AnalyticsTracker.getInstance().trackBackPressed(AreaManager.getInstance().getCurrentUserId(),
                SelectAddressPresenterImpl.getAddressType(isDropoff));
        super.onBackPressed();
    }
}
