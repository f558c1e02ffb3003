/*
 * Shows the available ride services as a cover-flow pager of cards and tells the hosting Activity,
 * which must implement FilterCallback, about selection, surge, nearby cars and 403 errors. Filters
 * come from saved state, from the arguments built by setArgumentsFromIntent, or from a services
 * request at the last tracked location or the current area. handleServicesResponse picks the
 * service to select, hands a changed filter list to the presenter and rebuilds the pager through
 * showServiceFilters. The fragment listens on the EventBus from onAttach to onDetach, and an area
 * event can start the first request.
 */
package me.com.bravono.presentation.ride.call.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.davidmoten.geo.GeoHash;
import com.github.davidmoten.geo.LatLong;
import com.google.android.gms.maps.model.LatLng;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import event.AreaChangedEvent;
import me.com.bravono.bus.events.ServiceFiltersEvent;
import me.com.bravono.bus.events.ServicesChangedEvent;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.infrastructure.service.utils.core.GeoUtils;
import me.com.bravono.infrastructure.service.utils.core.DebugLog;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Area;
import me.com.bravono.models.AroundCar;
import me.com.bravono.models.FilterValue;
import me.com.bravono.models.RideRequest;
import me.com.bravono.models.ServiceFilter;
import me.com.bravono.network.api.client.services.ServicePoolingClient;
import me.com.bravono.network.api.response.services.ServiceResponse;
import me.crosswall.lib.coverflow.core.PagerContainer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The service filter viewpager fragment displays information about each {@link ServiceFilter}
 * in a {@link CardFragment}
 */
public class ServiceFilterViewPagerFragment extends Fragment implements FavoritesContract.FavoritesView {
    /**
     * Intent extra keys: setArgumentsFromIntent copies them into the arguments, and onCreateView
     * and requestNearbyServices read them back.
     */
    public static final String TAG = "ServiceFilterViewPagerFragment";
    public static final String EXTRA_SERVICES = "me.com.bravono.extra.SERVICES";
    public static final String EXTRA_SELECTED_CARD = "me.com.bravono.extra.SELECTED_CARD";
    public static final String EXTRA_RIDE_REQUEST = "me.com.bravono.extra.RIDE_REQUEST";
    @BindView(R.id.vp_service)
    ViewPager mCardViewPager;
    @BindView(R.id.pager_container)
    PagerContainer mPagerContainer;
    /**
     * Saved-state keys for the filter list and selection, plus the argument key for the surge
     * flag.
     */
    private static final String KEY_SERVICES = "service";
    private static final String KEY_SELECTED_CARD = "selected_card";
    private static final String KEY_SHOW_SURGE_PRICE = "show_surge_price";
    /**
     * Set on each page selection, so the surge card can be hidden while the pager scrolls and
     * shown again when it stops.
     */
    private CardFragment currentCardFragment;
    private ServicePoolingClient requestClient = new ServicePoolingClient();
    private ServiceFilterCallbacks cardAdapter;
    private FavoritesContract.FavoritesPresenter presenter;
    private boolean showSurgePrice;
    private FilterCallback callback;
    /**
     * Remembered selection that is kept across state saves and used to restore the page after the
     * adapter is rebuilt; getSelectedFilter overwrites it.
     */
    private ServiceFilter selectedFilter;
    /**
     * Set once a fetch passes the location check; after that, area events no longer start another
     * request.
     */
    private boolean locationRequested;
    private FilterValue filterValue;
    /**
     * Replaced by each successful response and emptied on a 403.
     */
    private List<String> serviceNames = new ArrayList<>();

    @Override
    public boolean isAttached() {
        return isAdded();
    }

    /**
     * Callback to monitor and propagate events to the hosting Activity
     */
    public interface FilterCallback {
        /**
         * Invoked with the current filters when the selected filter did not move the pager to another page.
         */
        void onServiceFiltersReady(ArrayList<ServiceFilter> serviceFilters);
        /**
         * Invoked with the cars around the user and the name of the selected filter.
         */
        void showAroundCars(List<AroundCar> aroundCars, String currentSelectedFilterName);
        /**
         * Invoked when a ServiceFilter is selected.
         */
        void onFilterSelected(ServiceFilter serviceFilter);
        /**
         * Invoked when the request gets a 403 error.
         */
        void onUnauthorized();
        /**
         * Invoked with the surge state and the surge filter of a services response.
         */
        void onSurgeInfo(boolean isSurge, ServiceFilter service);
    }

    public void refreshServices(LatLng location, float zoom) {
        fetchServices(location, zoom, null);
    }

    public List<String> getServiceNames() {
        return serviceNames;
    }

    /**
     * Needs showServiceFilters to have run, because cardAdapter is created there.
     */
    public int getPageCount() {
        return cardAdapter.getCount();
    }

    /**
     * Reads the filter at the pager's current position and caches it in selectedFilter, so calling
     * this also changes the remembered selection.
     */
    public ServiceFilter getSelectedFilter() {
        if (cardAdapter == null) return null;

        selectedFilter = cardAdapter.getFilter(mCardViewPager.getCurrentItem());
        return selectedFilter;
    }

    /** The group key of the selected card's service. */
    public String getServiceGroup() {
        return selectedFilter != null ? selectedFilter.groupKey : null;
    }

    /** Forgets the selected card, so the next services response selects again. */
    public void resetSelection() {
        selectedFilter = null;
    }

    public int getCurrentPage() {
        return mCardViewPager.getCurrentItem();
    }

    public ArrayList<ServiceFilter> getServiceFilters() {
        return presenter.getCurrentFilters();
    }

    public void hidePagerContainer() {
        mPagerContainer.setVisibility(View.GONE);
    }

    /**
     * Before onCreate the presenter is null, so the call is logged, a connection-error toast is
     * shown and the selection is left as it was. Otherwise the pager moves to the first filter
     * equal to the given one, and with no match the page stays where it is.
     */
    public void setSelectedCard(ServiceFilter filter) {
        if (presenter==null){
            if(this.selectedFilter!=null)
                DebugLog.log("current serviceFilter "+selectedFilter.toString());
            if(filter!=null)
                DebugLog.log("new serviceFilter "+filter.toString());

            DebugLog.log("location "+ LocationTrackingService.getFallbackLatLng().toString());
            ErrorLogger.error("setSelectedCard has an error, Presenter is null").send();
            Toast.makeText(EasyApp.getAppContext(),R.string.call_taxi_connection_error, Toast.LENGTH_LONG).show();
            return;
        }
        selectedFilter = filter;
        for (int i = 0; i < getServiceFilters().size(); i++) {
            if (selectedFilter.equals(getServiceFilters().get(i))) {
                mCardViewPager.setCurrentItem(i);
                break;
            }
        }
    }


    public void setFilterValue(FilterValue filterValue) {
        this.filterValue = filterValue;
    }



    /**
     * Only extras that are present are copied, and the ride request only when forRide is true. A
     * null intent leaves the arguments untouched.
     */
    public void setArgumentsFromIntent(Intent intent, boolean forRide, boolean showSurgePrice) {
        if (intent != null) {
            Bundle bundle = new Bundle();
            if (intent.hasExtra(EXTRA_SERVICES)) {
                bundle.putParcelableArrayList(EXTRA_SERVICES, intent.getParcelableArrayListExtra(EXTRA_SERVICES));
            }

            if (intent.hasExtra(EXTRA_SELECTED_CARD)) {
                bundle.putParcelable(EXTRA_SELECTED_CARD, intent.getParcelableExtra(EXTRA_SELECTED_CARD));
            }

            if (forRide && intent.hasExtra(EXTRA_RIDE_REQUEST)) {
                bundle.putParcelable(EXTRA_RIDE_REQUEST, intent.getParcelableExtra(EXTRA_RIDE_REQUEST));
            }
            bundle.putBoolean(KEY_SHOW_SURGE_PRICE, showSurgePrice);
            setArguments(bundle);
        }
    }

    /**
     * Hands <code>rideRequest</code> and the current area to the presenter.
     */
    public void sendRideRequest(RideRequest rideRequest) {
        Area currentArea = AreaManager.getInstance().getCurrentArea();
        presenter.requestRide(rideRequest, currentArea);
    }

    /**
     * initiates a new {@link ServiceFilterCallbacks} with the <code>serviceFilters</code>.
     * Also sets up a page listener for the {@link ViewPager}
     */
    @Override
    public void showServiceFilters(final List<ServiceFilter> serviceFilters) {
        // The position is captured before the adapter is replaced, so the old page can be restored
        // if the selection is not found.
        int oldPos = mCardViewPager == null ? 0 : mCardViewPager.getCurrentItem();
        cardAdapter = new ServiceFilterCallbacks(serviceFilters, getChildFragmentManager());
        cardAdapter.setShowSurgePrice(showSurgePrice);
        mCardViewPager.setAdapter(cardAdapter);
        // The page limit equals the filter count, so the fragment of every card stays alive
        // instead of being recreated off screen.
        mCardViewPager.setOffscreenPageLimit(serviceFilters.size());

        mCardViewPager.setClipChildren(false);
        mCardViewPager.setClipToPadding(false);
        // Listeners are cleared before a new one is added, so repeated rebuilds don't stack
        // listeners.
        mCardViewPager.clearOnPageChangeListeners();

        // A callback is chosen only when a selection exists. If the selection is found at an index
        // other than oldPos, for example oldPos 0 and a match at 2, the pager moves to 2 and
        // onFilterSelected fires. A match at oldPos, or no match at all, keeps oldPos and fires
        // onServiceFiltersReady. Because the new listener is added afterwards, these moves do not
        // reach onPageSelected.
        boolean filterExists = false;
        if (selectedFilter != null) {
            for (int i = 0; i < serviceFilters.size(); i++) {
                if (selectedFilter.equals(serviceFilters.get(i))) {
                    if (oldPos != i) {
                        mCardViewPager.setCurrentItem(i);
                        filterExists = true;
                        break;
                    }
                }
            }

            if (filterExists) {
                callback.onFilterSelected(getSelectedFilter());
            } else {
                mCardViewPager.setCurrentItem(oldPos);
                callback.onServiceFiltersReady(getServiceFilters());
            }
        }

        mCardViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // User swipes and later setCurrentItem calls land here, and each one also
                // refreshes selectedFilter through getSelectedFilter.
                currentCardFragment = cardAdapter.getFragment(position);
                callback.onFilterSelected(getSelectedFilter());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // This does nothing until a page has been selected, because currentCardFragment is
                // still null.
                if (currentCardFragment == null) return;

                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    currentCardFragment.showSurgePriceCard();
                } else {
                    currentCardFragment.hideSurgePriceCard();
                }
            }
        });

        // Applies the cover-flow transform to the pager with a 0.3 scale and the pager_margin
        // spacing.
        me.crosswall.lib.coverflow.CoverFlow.Builder transformer = new me.crosswall.lib.coverflow.CoverFlow.Builder();
        transformer.with(mCardViewPager);
        transformer.scale(0.3f);
        transformer.pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin));
        transformer.build();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here and unregistering in onDetach means bus events arrive only while the
        // fragment is attached.
        EventBus.getDefault().register(this);
        try {
            // The host context must implement FilterCallback; a failed cast is rethrown with a new
            // message.
            callback = (FilterCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement OnAroundCarPositionCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists only from here on, and every method that uses it relies on onCreate
        // having run.
        presenter = new FavoritesPresenterImpl(this, new FavoritesInteractor());
        Bundle args = getArguments();
        if (args != null) {
            showSurgePrice = args.getBoolean(KEY_SHOW_SURGE_PRICE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_card_view_pager, container, false);
        ButterKnife.bind(this, view);

        // Saved state takes priority over the arguments. With neither saved state nor arguments,
        // nothing loads until an AreaChangedEvent arrives.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_SERVICES)) {
                presenter.setFilters(savedInstanceState.<ServiceFilter>getParcelableArrayList(KEY_SERVICES));
            }
            selectedFilter = savedInstanceState.getParcelable(KEY_SELECTED_CARD);

        } else {
            if (getArguments() != null) {
                ArrayList<ServiceFilter> services = getArguments().getParcelableArrayList(EXTRA_SERVICES);
                selectedFilter = getArguments().getParcelable(EXTRA_SELECTED_CARD);

                if (services != null) {
                    presenter.setFilters(services);
                } else {
                    // Arguments without a service list fall back to a network request.
                    requestNearbyServices();
                }
            }
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the pager and loads the services when {@link AreaChangedEvent#area} is set,
     * hides the pager when it is null.
     */
    @Subscribe
    public void onEventMainThread(AreaChangedEvent event) {
        if (event.area != null) {
            if (!locationRequested) {
                requestNearbyServices();
            }
            mPagerContainer.setVisibility(View.VISIBLE);
        } else {
            mPagerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the presenter's filters and the selection, which onCreateView reads back when the
        // view is recreated.
        outState.putParcelableArrayList(KEY_SERVICES, presenter.getCurrentFilters());
        outState.putParcelable(KEY_SELECTED_CARD, selectedFilter);
        super.onSaveInstanceState(outState);
    }

    private void fetchServices(LatLng location, float zoom, final RideRequest rideRequest) {
        // An invalid location is logged and dropped, and locationRequested stays false so that a
        // later area event can try again.
        if (!GeoUtils.isValidLatLng(location)) {
            ErrorLogger.error("position is null").send();
            return;
        }
        locationRequested = true;
        // The lambda captures the location and zoom so that a 403 can repeat the same request.
        requestClient.requestServices(location.latitude, location.longitude, zoom, "", response -> handleServicesResponse(rideRequest, location, zoom, response));
    }

    private void handleServicesResponse(final RideRequest rideRequest, LatLng location, float zoom, ServiceResponse response) {
        // A successful response that arrives after the fragment is detached falls into the else
        // branch, where only a 403 has any effect.
        if (response.isSuccess() && isAdded()) {
            // The ride request's service takes priority over filterValue's name, which takes
            // priority over the response's default service.
            String selectedServiceName = filterValue != null ? filterValue.name : response.data.defaultService;
            if (rideRequest != null && StringUtils.isNotBlank(rideRequest.service)) {
                selectedServiceName = rideRequest.service;
            }
            callback.onSurgeInfo(response.isSurge(), response.getSurgeFilter());
            // The pager is rebuilt and ServiceFiltersEvent is posted only when the filter list
            // changed, so an identical response keeps the pages and position as they are.
            if (!presenter.getCurrentFilters().equals(response.getFilters())) {
                applyServiceFilters(response.getFilters(), selectedServiceName);
                EventBus.getDefault().post(new ServiceFiltersEvent(response.getFilters()));
            }
            // The nearby-cars view gets the param of the kept selection, or the chosen service
            // name when nothing is selected.
            String selectedCardName = selectedFilter != null ? selectedFilter.param : selectedServiceName;
            callback.showAroundCars(response.getAroundCars(), selectedCardName);
            // The ride request is forwarded only after the filters and selection have been
            // applied.
            if (rideRequest != null) {
                sendRideRequest(rideRequest);
            }
            serviceNames = response.data.serviceNames;
        } else {
            // on 403 the host is told and the request is sent again
            if (response.getStatusCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                serviceNames = new ArrayList<>();
                callback.onUnauthorized();
                if (isAdded()) {
                    // Each further 403 starts another request as long as the fragment stays added.
                    fetchServices(location, zoom, rideRequest);
                }
            }
        }
    }

    /**
     * An existing selection is kept when its param equals the chosen name, even if the new list
     * holds a different object for it. Otherwise the first filter with that param is selected, or
     * none at all. Example: the chosen name is "vip" and no filter has that param, so
     * selectedFilter becomes null and showServiceFilters fires neither callback.
     */
    private void applyServiceFilters(List<ServiceFilter> filters, String selectedServiceName) {
        presenter.setFilters(filters);
        boolean keepSelectedFilter = selectedFilter != null && selectedFilter.param.equals(selectedServiceName);
        if (!keepSelectedFilter) {
            boolean filterFound = false;
            for (ServiceFilter filter : filters) {
                if (filter.param.equals(selectedServiceName)) {
                    selectedFilter = filter;
                    filterFound = true;
                    break;
                }
            }

            if (!filterFound) {
                selectedFilter = null;
            }
        }
        showServiceFilters(filters);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        presenter.start();
    }

    private void requestNearbyServices() {

        // The position comes from the last tracked location, or else from the point decoded from
        // the current area's first geohash. With neither, it is null, which fetchServices rejects.
        LatLng position;
        if (LocationTrackingService.hasLastLocation()) {
            position = LocationTrackingService.getLastLatLng();
        } else if (AreaManager.getInstance().getCurrentArea() != null) {

            LatLong coord = GeoHash.decodeHash(AreaManager.getInstance().getCurrentArea().geohashes.get(0));
             position = new LatLng(coord.getLat(), coord.getLon());

        } else {
           position = null;
        }

        RideRequest rideRequest = null;
        if (getArguments() != null) {
            rideRequest = getArguments().getParcelable(EXTRA_RIDE_REQUEST);
        }
        // Zoom is always 0 here, and the ride request is taken from the arguments, if there is
        // one.
        fetchServices(position, 0f, rideRequest);
    }

    @Subscribe
    public void onEventMainThread(ServicesChangedEvent event) {
        // Before the first showServiceFilters call there is no adapter, so the event is ignored.
        if (cardAdapter != null) {
            cardAdapter.notifyDataSetChanged();
            mPagerContainer.invalidate();
        }
    }
}
