/*
 * Lists drivers around a pickup point so the user can request a particular one, then hands the
 * chosen driver's services to the address confirmation screen. On first launch onCreate reads the
 * pickup location, RideRequest and ServiceDTO from the intent; after recreation it reads them from
 * saved state. It also wires a list adapter and a presenter to this view. The presenter is given
 * this activity as its view, and the adapter listener turns user actions into presenter calls. The
 * rideRequest field is shared by all of them, and it is replaced wholesale when the payment screen
 * returns an edited copy.
 */
package me.com.bravono.presentation.ride.call.connect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.infrastructure.service.utils.core.DebugLog;
import me.com.bravono.models.Driver;
import me.com.bravono.models.RideRequest;
import me.com.bravono.presentation.paymentmethods.addcreditcard.AddPaymentMethodActivity;
import me.com.bravono.presentation.ride.call.confirmation.ConfirmAddressActivity;
import me.com.bravono.presentation.ride.call.payment.PaymentAndPromotionsActivity;
import me.com.bravono.presentation.ride.dto.ServiceDTO;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.v2.ui.account.activities.LoginActivityV2;

@Deprecated
public class DriverConnectActivity extends BaseActivity implements CreateAccountContract.View, CreateAccountService.Listener {

    public static final String EXTRA_LAT_LNG = "me.com.bravono.extra.LAT_LNG";
    public static final String EXTRA_RIDE_REQUEST = "me.com.bravono.extra.RIDE_REQUEST";

    /**
     * Keys for saved instance state. RIDE_REQUEST_KEY is also the extra used to send the request
     * to the payment screen and to read it back from that screen's result.
     */
    public static final String DRIVERS_KEY = "drivers";
    public static final String LAT_LNG_KEY = "lat_lng";
    public static final String RIDE_REQUEST_KEY = "ride_request";
    public static final String SERVICE_KEY = "service";

    /**
     * Request codes tell onActivityResult which started screen is answering; they only need to
     * differ from one another.
     */
    private static final int REQUEST_ADD_PAYMENT = 1;
    private static final int REQUEST_LOGIN = 2;
    private static final int REQUEST_PAYMENT = 3;

    /**
     * Bridges adapter events to the presenter. It reads rideRequest, pickupLocation and presenter
     * only when an event fires, so onCreate must set them before the adapter reports anything.
     */
    private DriverListAdapter.DriverSelectionListener driverSelectionListener = new DriverListAdapter.DriverSelectionListener() {
        @Override
        public void onDriverSelected(Driver driver) {
            // The selection is stored in the app-wide ride session, which is also where
            // WaitingDriverAcceptActivity reads the driver it displays.
            EasyApp.getInstance().rideSession.selectedDriver = driver;
            rideRequest.driverPreferred = true;

            // set driver preference mark on rideRequest
            rideRequest.preferredDriver = driver;

            // the selected driver must offer services
            if (rideRequest.preferredDriver.serviceFilters == null) {
                // A driver without a service list stops the request here with a toast, yet
                // driverPreferred and preferredDriver stay set on the request.
                Toast.makeText(DriverConnectActivity.this, R.string.call_taxi_connection_error, Toast.LENGTH_LONG).show();
            } else {
                // select the driver's car category on the service filter
                rideRequest.getFilters().serviceFilter.setSelectedValue(rideRequest.getFilters().serviceFilter.findValue(driver.getCar().serviceType));
                // Sends the request carrying the driver preference and the adjusted service
                // filter.
                presenter.requestDriver(rideRequest);
            }
        }

        @Override
        public void onSearchStarted() {
            driverAdapter.setLoading(true);
            presenter.searchDrivers(pickupLocation.latitude, pickupLocation.longitude);
        }

        @Override
        public void onFilterChanged() {
            // Passes the number of drivers the adapter currently shows after filtering, together
            // with the service id now on the request.
            int position = driverAdapter.getVisibleCount();
            String serviceId = rideRequest.service;
            presenter.onFilterChanged(position, serviceId);
        }

        @Override
        public void onPaymentRequested() {
            startPaymentAndPromotionsActivity();
        }
    };

    private CreateAccountContract.Presenter presenter;

    private SwipeRefreshLayout refreshLayout;
    private DriverListAdapter driverAdapter;
    private LatLng pickupLocation;
    private RideRequest rideRequest;
    private ServiceDTO service;

    /**
     * Swipe-to-refresh runs the same search as the first launch; the spinner keeps turning until
     * stopRefreshing is called.
     */
    private void refreshDrivers() {
        presenter.searchDrivers(pickupLocation.latitude, pickupLocation.longitude);
    }

    /**
     * The payment screen receives the current request under RIDE_REQUEST_KEY, a flag marking the
     * driver-connect flow, and the ServiceDTO wrapped by Parceler. Its OK result supplies a new
     * request, which onActivityResult handles.
     */
    private void startPaymentAndPromotionsActivity() {
        Intent intent = new Intent(DriverConnectActivity.this, PaymentAndPromotionsActivity.class);
        intent.putExtra(RIDE_REQUEST_KEY, rideRequest);
        intent.putExtra("me.com.bravono.extra.DRIVER_CONNECT", true);
        intent.putExtra("me.com.bravono.extra.SERVICE", Parcels.wrap(service));
        startActivityForResult(intent, REQUEST_PAYMENT);
    }

    @Override
    public void setDriverListLoading(boolean visible) {
        driverAdapter.setLoading(visible);
    }

    @Override
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showDriverInfoDialog() {
        CreateAccountService createAccountService = new CreateAccountService();
        createAccountService.show(getSupportFragmentManager(), CreateAccountService.class.getName());
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showDrivers(List<Driver> drivers) {
        // New drivers are filtered at once by the request's service id, so only matching drivers
        // show.
        driverAdapter.setDrivers(drivers);
        driverAdapter.getFilter().filter(rideRequest.service);
    }

    @Override
    public void navigateToConfirm() {
        // This relies on a driver having been selected. An empty service list is reported to the
        // user and logged with the driver id and geohash, and the confirmation screen is not
        // opened.
        if (rideRequest.preferredDriver.serviceFilters.size() == 0) {
            showToast(R.string.unavailable_service);
            DebugLog.log("Driver Id: " + rideRequest.driverId);
            DebugLog.log("Geohash: " + rideRequest.geohash);
            ErrorLogger.create("Empty service_filters on Driver Connect").send();
        } else {
            Intent intent = new Intent(this, ConfirmAddressActivity.class);
            intent.putExtra(EXTRA_RIDE_REQUEST, rideRequest);
            intent.putParcelableArrayListExtra("me.com.bravono.extra.SERVICES", rideRequest.preferredDriver.serviceFilters);
            // With services [A, B], the confirmation screen receives both and starts with A
            // selected.
            intent.putExtra("me.com.bravono.extra.SELECTED_CARD", rideRequest.preferredDriver.serviceFilters.get(0)); // we force select first
            startActivity(intent);
        }
    }

    @Override
    public void onRetryDriverSearch() {
        presenter.retry();
    }

    @Override
    public void openAddPaymentMethod() {
        Intent i = new Intent(this, AddPaymentMethodActivity.class);
        i.putExtra("me.com.bravono.extra.DISPLAY_VISA_CHECKOUT", true);
        startActivityForResult(i, REQUEST_ADD_PAYMENT);
    }

    @Override
    public void openLogin() {
        LoginActivityV2.startForResult(this, REQUEST_LOGIN);
    }

    @Override
    public void onRetrySearch() {
        presenter.retry();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ADD_PAYMENT) {
                presenter.onPaymentMethodAdded();
            } else if (requestCode == REQUEST_LOGIN) {
                // After login the search runs again at the same pickup point.
                LatLng myLocation = pickupLocation;
                presenter.searchDrivers(myLocation.latitude, myLocation.longitude);
            } else if (requestCode == REQUEST_PAYMENT) {
                // The request from the payment screen replaces the local one entirely; the list
                // labels and the filter are then refreshed from it.
                rideRequest = data.getParcelableExtra(RIDE_REQUEST_KEY);
                driverAdapter.setFilterLabels(rideRequest.serviceName, rideRequest.extrasLabel);
                driverAdapter.getFilter().filter(rideRequest.service);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_driver_connect);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        driverAdapter = new DriverListAdapter(this, driverSelectionListener);
        CreateAccountPresenter createAccountPresenter = new CreateAccountPresenter(this);
        presenter = new DriverConnectPresenter(this, createAccountPresenter);

        RecyclerView recyclerView = findViewById(R.id.drivers_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(driverAdapter);

        refreshLayout = findViewById(R.id.driver_connect_swipe_refresh);
        refreshLayout.setOnRefreshListener(this::refreshDrivers);

        // A null bundle means a fresh start: state comes from the intent and a search begins.
        // Otherwise the saved drivers are restored and no new search starts.
        if (savedInstanceState == null) {
            pickupLocation = getIntent().getParcelableExtra(EXTRA_LAT_LNG);
            rideRequest = getIntent().getParcelableExtra(EXTRA_RIDE_REQUEST);
            // ServiceDTO travels through Parceler in both the intent and saved state, so each
            // unwrap must stay paired with a wrap on the writing side.
            service = Parcels.unwrap(getIntent().getParcelableExtra("me.com.bravono.extra.SERVICE"));
            setDriverListLoading(true);
            presenter.setRideRequest(rideRequest);
            presenter.searchDrivers(pickupLocation.latitude, pickupLocation.longitude);
            presenter.start();
        } else {
            pickupLocation = savedInstanceState.getParcelable(LAT_LNG_KEY);
            rideRequest = savedInstanceState.getParcelable(RIDE_REQUEST_KEY);
            service = Parcels.unwrap(savedInstanceState.getParcelable(SERVICE_KEY));
            ArrayList<Driver> drivers = savedInstanceState.getParcelableArrayList(DRIVERS_KEY);
            driverAdapter.setDrivers(drivers);
            driverAdapter.getFilter().filter(rideRequest.service);

            if (rideRequest != null) {
                driverAdapter.setFilterLabels(rideRequest.serviceName, rideRequest.extrasLabel);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_driver_connect, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_driver_connect_info) {
            presenter.onInfoClicked();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each key written here is read back in the restore branch of onCreate. The driver list is
        // saved so that recreation does not repeat the search.
        outState.putParcelable(LAT_LNG_KEY, pickupLocation);
        outState.putParcelable(RIDE_REQUEST_KEY, rideRequest);
        outState.putParcelable(SERVICE_KEY, Parcels.wrap(service));
        outState.putParcelableArrayList(DRIVERS_KEY, driverAdapter.getDrivers());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void resetDriverList() {
        // Clears the drivers, then reapplies the service filter so the adapter's filtered view
        // matches the empty list.
        driverAdapter.clear();
        driverAdapter.getFilter().filter(rideRequest.service);
    }

    @Override
    public void onServiceChanged(String serviceID, String serviceName) {
        // Only the service id and name change on the request. The adapter's extras label is reset
        // to empty, while rideRequest.extrasLabel keeps its old value.
        rideRequest.service = serviceID;
        rideRequest.serviceName = serviceName;
        driverAdapter.setFilterLabels(serviceName, "");
    }

    @Override
    public String getScreenName() {
        return "Driver Connect";
    }
}
