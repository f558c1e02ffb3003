/*
 * Bound service that runs three RxJava interval timers while a client is bound. Every 10 s it asks
 * PoolingClient for the pooling ride and sends the result to that ride's callbacks. At the area's
 * pooling interval (60 s when that is zero or less) it clears the dropoff, and every minute it
 * clears the pickup. The bound client reaches the service through LocalBinder.getService() and
 * hands in a RideProvider. Without a provider each tick does nothing. startPolling starts the
 * timers and onUnbind disposes them.
 */
package me.com.bravono.presentation.ride.request.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.maps.model.LatLng;

import java.util.concurrent.TimeUnit;

import me.com.bravono.application.EasyApp;
import me.com.bravono.data.remote.clients.ride.PoolingClient;
import me.com.bravono.data.remote.responses.ride.PoolingResult;
import me.com.bravono.data.address.AddressResolver;
import me.com.bravono.domain.managers.SessionManager;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.ride.model.AddressGeocoder;
import me.com.bravono.domain.ride.model.Ride;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.infrastructure.service.utils.core.GeoUtils;
import me.com.bravono.models.PoolingPayload;

public class RidePoolingService extends Service {
    /**
     * Returns this same instance, so a client in the same process calls its public methods
     * directly.
     */
    private final IBinder binder = new LocalBinder();
    private AddressGeocoder poolingStore;
    private PoolingClient poolingClient;
    private io.reactivex.disposables.Disposable pollSubscription;
    private io.reactivex.disposables.Disposable refreshSubscription;
    private io.reactivex.disposables.Disposable expirySubscription;
    /**
     * Null until setRideProvider; each tick re-reads its rides, so a new provider takes effect on
     * the next tick.
     */
    private RideProvider rideProvider;

    /**
     * Does nothing without a provider or a pickup ride; the pickup is cleared only when both
     * origin and destination pass GeoUtils.isValidLatLng.
     */
    private void clearPickup(){
        PickupRide pickup = null;
        if(rideProvider!=null){
            pickup = rideProvider.getPickupRide();
        }
        if(pickup!=null){
            LatLng pickupOrigin = pickup.getOrigin();
            LatLng pickupDestination = pickup.getDestination();

            if(GeoUtils.isValidLatLng(pickupOrigin) && GeoUtils.isValidLatLng(pickupDestination)){
                pickup.setPickup(null);
            }
        }
    }

    /**
     * Same rule as clearPickup: the dropoff is cleared only when both endpoints pass
     * GeoUtils.isValidLatLng.
     */
    private void clearDropoffLocation(){
        DropoffRide dropoff = null;
        if(rideProvider!=null){
            dropoff = rideProvider.getDropoffRide();
        }
        if(dropoff!=null){
            LatLng dropoffOrigin = dropoff.getOrigin();
            LatLng dropoffDestination = dropoff.getDestination();

            if(GeoUtils.isValidLatLng(dropoffOrigin) && GeoUtils.isValidLatLng(dropoffDestination)){
                dropoff.setDropoff(null);
            }
        }
    }

    private void fetchPooling(){
        PoolingRide pooling = null;
        if(rideProvider!=null){
            pooling = rideProvider.getPoolingRide();
        }
        // Skips the request when there is no pooling ride or its id is empty.
        if(pooling!=null && StringUtils.isNotEmpty(pooling.getRideId())) {
            EasyApp.getInstance().state.shouldRefresh = false;
            // Effectively final copy for the lambda; the response goes to the ride captured at
            // request time, even if the provider returns another one later.
            PoolingRide finalPooling = pooling;
            poolingClient.fetchPoolingRide(pooling.getRideId(), (result) -> handlePoolingResponse(finalPooling, result));
        }
    }

    private void handlePoolingResponse(PoolingRide poolingRide, PoolingResult result){
        if (result.isSuccess()){
            poolingRide.onSuccess(new PoolingPayload(result.payload));
        } else {
            // 403: the session is no longer accepted
            if (result.getErrorCode() == 403)
                SessionManager.getInstance().logout(this);
            // onError gets the code for every failure, including a 403 after the logout above.
            poolingRide.onError(result.getErrorCode());
        }
    }

    /**
     * Matches RxJava's Consumer<Long>, which may throw; the tick count is ignored.
     */
    private void onPollTick(Long tick) throws Exception {
        fetchPooling();
    }

    private void onRefreshTick(Long tick) throws Exception {
        clearDropoffLocation();
    }

    private void onExpiryTick(Long tick) throws Exception {
        clearPickup();
    }

    public void clearDropoff(){
        clearDropoffLocation();
    }

    public void setRideProvider(RideProvider provider){
        rideProvider = provider;
    }

    /**
     * interval(0, …) fires the first tick at once and then once per period; with no scheduler
     * given, ticks run on RxJava's computation scheduler, not the main thread.
     */
    public void startPolling(){
        pollSubscription = io.reactivex.Observable.interval(0, 10, TimeUnit.SECONDS)
                .subscribe((tick) -> onPollTick(tick), (error) -> {
                    ErrorLogger.log(error);
                });

        // Example: getPoolingInterval() returning 0 gives a 60 s period; returning 30 gives 30 s.
        refreshSubscription = io.reactivex.Observable.interval(0, AreaManager.getInstance().getPoolingInterval() <= 0 ? 60 : AreaManager.getInstance().getPoolingInterval(), TimeUnit.SECONDS)
                .subscribe((tick) -> onRefreshTick(tick), (error) -> {
                    ErrorLogger.log(error);
                });

        expirySubscription = io.reactivex.Observable.interval(0, 1, TimeUnit.MINUTES)
                .subscribe((tick) -> onExpiryTick(tick), (error) -> {
                    ErrorLogger.log(error);
                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        public RidePoolingService getService() {
            return RidePoolingService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        poolingClient = new PoolingClient();
        poolingStore = new AddressResolver();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Fields are null if startPolling never ran, so each is checked before disposing.
        if(pollSubscription!=null && !pollSubscription.isDisposed()){
            pollSubscription.dispose();
        }
        if(refreshSubscription!=null && !refreshSubscription.isDisposed()){
            refreshSubscription.dispose();
        }
        if(expirySubscription!=null && !expirySubscription.isDisposed()){
            expirySubscription.dispose();
        }
        // Returning true asks the system to call onRebind rather than onBind when clients bind
        // again.
        return true;
    }

    public interface PoolingRide {
        String getRideId();
        void onError(int errorCode);
        void onSuccess(PoolingPayload payload);
    }

    public interface DropoffRide {
        LatLng getOrigin();
        LatLng getDestination();
        void setDropoff(Ride dropoff);
    }

    public interface PickupRide {
        LatLng getOrigin();
        LatLng getDestination();
        void setPickup(Ride pickup);
    }

    /**
     * Any of the three getters may return null; each tick checks for that before using the ride.
     */
    public interface RideProvider {
        PoolingRide getPoolingRide();
        DropoffRide getDropoffRide();
        PickupRide getPickupRide();
    }
}
