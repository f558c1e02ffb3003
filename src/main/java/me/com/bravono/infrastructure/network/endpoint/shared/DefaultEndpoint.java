/*
 * Builds requests tagged with customer, auth, device, locale, network-operator and, when fresh,
 * location headers. createRequest starts from the base builder and reads app-wide singletons at
 * call time, so each request reflects state at the moment it is built, not at construction.
 */
package me.com.bravono.infrastructure.network.endpoint.shared;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider;
import me.com.bravono.infrastructure.network.shared.RequestBuilder;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Area;
import me.com.bravono.models.Customer;
import com.github.davidmoten.geo.GeoHash;
import app.startup.AppState;

/**
 * Endpoint whose requests carry the customer, device and location headers.
 */
public class DefaultEndpoint extends BaseEndpoint {

    public DefaultEndpoint() {
        // Every instance gets its context from EasyApp and a timeout of 0, which is forwarded
        // unchanged to each RequestBuilder.
        super(EasyApp.getApp(), 0);
    }

    @Override
    protected RequestBuilder createRequest(String path) {
        Context app = EasyApp.getApp();

        RequestBuilder request =  super.createRequest(path);

        Area area = AreaManager.getInstance().getCurrentArea();
        // customer is dereferenced without a null check, so getCustomer must return an object here
        // or the next line throws NullPointerException.
        Customer customer = CustomerRepositoryImpl.getInstance().getCustomer();
        // A blank token skips the header rather than sending an empty value.
        if (StringUtils.isNotBlank(customer.token)) {
            request.header("X-ET", customer.token);
        }
        // getAuthToken is read twice, once for the check and once for the value.
        if (StringUtils.isNotBlank(AppPreferences.getAuthToken())) {
            request.header("AUTH-TOKEN", AppPreferences.getAuthToken());
        }
        request.header("User-Agent", "ECAM-21.26.3");

        Location lastLocation = LocationTrackingService.Companion.getLastLocation();

        // Location headers go out only when a last fix exists and isFresh accepts it; otherwise
        // all of them are left off, and so is Content-Type, which is set nowhere else.
        if (lastLocation != null && LocationTrackingService.isFresh(lastLocation)) {

            double latitude = lastLocation.getLatitude();
            double longitude = lastLocation.getLongitude();

            request.header("Content-Type", "application/json");
            // Locale.US keeps a dot decimal separator whatever the device locale, so 25.2048,
            // 55.2708 becomes "25.204800,55.270800".
            request.header("X-LOCATION", String.format(Locale.US, "%.6f,%.6f", latitude, longitude));

            // Additional location headers
            request.header("X-GEOHASH", GeoHash.encodeHash(latitude, longitude));
            // String.valueOf prints the full double, unlike the six decimals in X-LOCATION.
            request.header("X-LAT", String.valueOf(latitude));
            request.header("X-LNG", String.valueOf(longitude));
            request.header("X-ACCURACY", String.valueOf(lastLocation.getAccuracy()));
            request.header("X-BEARING", String.valueOf(lastLocation.getBearing()));
            // getTime is the fix time in milliseconds since the epoch.
            request.header("X-TIMESTAMP", String.valueOf(lastLocation.getTime()));
        }

        // With no current area the X-AREA header is omitted.
        if (area != null) {
            request.header("X-AREA", area.code);
        }

        if (AppState.INSTANCE.getPushToken() != null) {
            request.header("X-CAMPAIGN", AppState.INSTANCE.getPushToken());
        }

        request.header("X-OS", String.valueOf(Build.VERSION.SDK_INT));
        request.header("X-VENDOR", Build.MANUFACTURER);
        request.header("X-LANG", Locale.getDefault().toString());
        request.header("X-MODEL", Build.MODEL);
        // Sent on every request, unlike the push token above, which is skipped when null.
        request.header("X-IMEI", AppState.INSTANCE.getDeviceUniqueId());

        TelephonyManager telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService may return null; an empty operator string still passes this check and
        // is sent.
        if (telephonyManager != null && telephonyManager.getNetworkOperator() != null) {
            request.header("X-PLMN", telephonyManager.getNetworkOperator());
        }

        // Magic header
        request.header("ca-zalnevia-magic", RemoteConfigProvider.INSTANCE.getCaMagic());
        return request;
    }
}
