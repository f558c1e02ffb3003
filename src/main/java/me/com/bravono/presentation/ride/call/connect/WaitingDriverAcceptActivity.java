/*
 * Shows the requested driver while the ride request waits for acceptance, and keeps the user on
 * this screen. onCreate reads the driver from the app-wide ride session and fills in the photo,
 * name, brand, plate and a combined car label. It then adds the waiting fragment and reports the
 * request to analytics. The waiting fragment calls back through the listener methods to toggle
 * cancelling or to go home. Back presses are ignored, so the screen is left only through those
 * paths.
 */
package me.com.bravono.presentation.ride.call.connect;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.managers.SessionManager;
import me.com.bravono.features.waiting.WaitingDriverFragment;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Driver;
import me.com.bravono.models.RideRequest;
import me.com.bravono.presentation.ride.request.cancel.CancellationFragment;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.widgets.CircleTransform;

public class WaitingDriverAcceptActivity extends BaseActivity implements WaitingDriverFragment.Listener {

    /**
     * The fragment is added without a container and is first looked up by tag. After recreation
     * the fragment manager restores it, and without this check a second copy would be added.
     */
    private void showWaitingFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(WaitingDriverFragment.TAG);
        if (fragment == null) {
            fragment = new WaitingDriverFragment();

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(fragment, WaitingDriverFragment.TAG);
            transaction.commit();
        }
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public void setCancelEnabled(boolean enabled) {
        // The cancellation fragment sits in the layout container fr_cancel; the cast requires that
        // container to hold a CancellationFragment.
        CancellationFragment cancelFragment = (CancellationFragment) getSupportFragmentManager().findFragmentById(R.id.fr_cancel);
        cancelFragment.setHoldToCancelVisible(enabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_waiting_driver_accept);

        StringBuilder sb = new StringBuilder();

        // The selected driver must already be in the ride session; DriverConnectActivity stores it
        // there when the user picks a driver.
        Driver driver = EasyApp.getInstance().rideSession.selectedDriver;
        ImageView driverPhotoView = findViewById(R.id.driver_photo);
        TextView driverNameView = findViewById(R.id.driver_name);
        TextView driverCarLabelView = findViewById(R.id.driver_car_label);
        TextView driverCarBrandView = findViewById(R.id.driver_car_brand);
        TextView driverCarPlateView = findViewById(R.id.driver_car_plate);
        driverNameView.setText(driver.name);
        driverCarBrandView.setText(driver.getCar().brand);
        driverCarLabelView.setText(driver.getCar().serviceType);
        driverCarPlateView.setText(driver.getCar().licensePlate);

        // Builds the car label from service type and model, adding the separator only when both
        // are present. "Comfort" and "Coupe" give "Comfort - Coupe", a model alone gives "Coupe",
        // and neither gives an empty label. The result replaces the service type set on this view
        // a few lines above.
        if (StringUtils.isNotEmpty(driver.getCar().serviceType)) {
            sb.append(driver.getCar().serviceType);
        }

        if (StringUtils.isNotEmpty(driver.getCar().model)) {
            if (sb.length() > 0) {
                sb.append(" - ");
            }

            sb.append(driver.getCar().model);
        }

        driverCarLabelView.setText(sb.toString());

        // The placeholder shows while the photo loads, and the loaded image is cropped to a
        // circle.
        RequestCreator requestCreator = Picasso.get().load(driver.photo);
        requestCreator.placeholder(R.drawable.driver_photo);
        requestCreator.transform(new CircleTransform());
        requestCreator.into(driverPhotoView);

        showWaitingFragment();

        RideRequest rideRequest = EasyApp.getInstance().rideSession.getRideRequest();
        // Analytics receive the request held in the ride session, along with the current area code
        // and the customer id.
        AnalyticsTracker.getInstance().trackRideRequest(rideRequest, AreaManager.getInstance().getCurrentArea().code, 1, SessionManager.getInstance().getCustomer().id);
    }

    @Override
    public void onNavigateHome() {
        CurrencyFormatter.openHome(this);
    }

    /**
     * Together with the empty onBackPressed, this keeps the user here until onNavigateHome runs.
     */
    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }
}
