/*
 * Gives the ride screens one entry point for address work: it loads recent and favorite addresses
 * on a pooled background thread and posts them back to the caller's Looper, checks service areas
 * by geohash through TopUpConfigEndpoint, reverse-geocodes and resolves links through an
 * AddressDataSource, and saves or updates favorites through AddressRepository. Only autocomplete
 * blocks; it waits on a CountDownLatch that ListCallback releases, while the other calls report
 * through callbacks. fetchSavedAddresses and saveAddress also post a RideUpdatedEvent on the
 * default EventBus after a success.
 */
package me.com.bravono.v2.ui.ride.interactors;

import app.ride.data.AddressDataSource;
import app.ride.event.RideUpdatedEvent;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.infrastructure.service.utils.core.CrashReporter;
import me.com.bravono.models.Area;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.network.retrofit.endpoints.TopUpConfigEndpoint;
import me.com.bravono.ridehailing.utils.ArgsCallback;
import me.com.bravono.v2.RecentAddressStore;
import me.com.bravono.v2.common.model.AddressV2;
import me.com.bravono.v2.ui.ride.utils.AddressRepository;
import me.com.bravono.v2.ui.ride.utils.FavoritesAndRecentsV2;

/**
 * Interactor for managing ride booking, addresses and area validation
 */
public class AddressInteractor {

    /**
     * Concrete gateway held by the app.ride.data interface type; autocomplete, reverse geocoding
     * and link lookups all go through this one instance.
     */
    private final AddressDataSource addressGateway = new me.com.bravono.v2.ui.ride.utils.AddressDataSource();
    /**
     * Supplies the recent addresses that loadAndDispatch reads; this class only queries it.
     */
    private final RecentAddressStore listener;
    /**
     * Upper bound on how many recent addresses loadAndDispatch asks for.
     */
    private static final int DEFAULT_LIMIT = 5;

    /**
     * Callback interface for ride data consumption
     */
    public interface RideConsumer {
        /**
         * Runs on the thread whose Looper loadAsync captured, because postTo delivers through that
         * thread's Handler rather than calling from the pool thread.
         */
        void accept(FavoritesAndRecentsV2 ride);
    }

    public AddressInteractor(RecentAddressStore listener) {
        this.listener = listener;
    }

    /**
     * Load ride data in background and deliver to consumer
     *
     * @param consumer Function to receive ride data on the caller's thread
     * @param mainHandler  Handler for the caller's thread
     */
    private void loadAndDispatch(RideConsumer consumer, Handler mainHandler) {
        // Runs on the pool thread submitted by loadAsync, so both reads below happen off the
        // caller's thread; the finished object reaches the consumer only through postTo.
        FavoritesAndRecentsV2 ride = new FavoritesAndRecentsV2();
        // At most DEFAULT_LIMIT, that is 5, recents are requested.
        ride.setRecents(listener.getRecentAddresses(DEFAULT_LIMIT));
        ride.setFavorites(ride.getNearbyFavorites(-1, false, null, 1000));
        postTo(consumer, mainHandler, ride);
    }

    /**
     * Deliver ride data to consumer
     */
    private static void deliver(RideConsumer consumer, FavoritesAndRecentsV2 ride) {
        consumer.accept(ride);
    }

    private void fetchAddresses(boolean isOrigin, Position position, String text, List list, CountDownLatch latch) {
        // The source tag is "origin" when isOrigin is true and "destination" otherwise;
        // AddressPresenter passes !isDestination, so a destination field searches as
        // "destination".
        String type = isOrigin ? "origin" : "destination";
        // ListCallback fills list and counts down latch, which is what lets the blocked
        // autocomplete caller return.
        addressGateway.autocomplete(position, text, type, new ListCallback(this, list, latch));
    }

    /**
     * Post ride data to the handler's thread for consumption
     *
     * @param consumer Function to receive ride data
     * @param mainHandler  Handler for the caller's thread
     * @param ride     Recent and favorite addresses
     */
    private void postTo(RideConsumer consumer, Handler mainHandler, FavoritesAndRecentsV2 ride) {
        // Posting instead of calling directly moves delivery from the pool thread to the Looper
        // captured in loadAsync.
        mainHandler.post(() -> deliver(consumer, ride));
    }

    /**
     * Load favorites, and near by addresses asynchronously
     */
    public void loadAsync(RideConsumer consumer) {
        // Binds to the calling thread's Looper, so loadAsync must be called from a thread that has
        // one, such as the main thread; the consumer later runs there.
        Handler mainHandler = new Handler(Looper.myLooper());
        // Each call submits one task to a newly created cached pool; the task loads the data and
        // then posts it back through mainHandler.
        Executors.newCachedThreadPool().submit(() -> loadAndDispatch(consumer, mainHandler));
    }

    /**
     * Fetch area information
     */
    public void fetchArea(String code, ArgsCallback<Area> callback) {
        new TopUpConfigEndpoint().getAreaByGeoHash(code, new ApiCallback<Area>() {
            @Override
            public void onFailed(@NonNull ApiResponseData<? extends Area> response) {
                // A failure that carries a model passes that model's error description with a null
                // area; a failure with no model passes a null area and an empty message.
                if (response.getModel() != null) {
                    callback.acceptWithArgs((Area) null, response.getModel().error.getDescriptionText());
                } else {
                    callback.acceptWithArgs((Area) null, "");
                }
            }

            @Override
            public void onSucceed(@NonNull ApiResponseData<? extends Area> response) {
                // Success passes the model as is, whereas validateArea sends a null model down its
                // failure path.
                callback.acceptWithArgs(response.getModel());
            }
        });
    }

    public void validateArea(String query, AreaValidator.AreaLookupListener listener) {
        new TopUpConfigEndpoint().getAreaByGeoHash(query, new ApiCallback<Area>() {
            @Override
            public void onFailed(@NonNull ApiResponseData<? extends Area> error) {
                // Only a model reporting an area-not-found error counts as out of area; a missing
                // model or any other error goes to onError.
                if (error.getModel() != null && error.getModel().hasAreaNotFoundError()) {
                    listener.onNoArea();
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onSucceed(@NonNull ApiResponseData<? extends Area> success) {
                if (success.getModel() != null) {
                    listener.onAreaLoaded(success.getModel());
                } else {
                    // A success with no model is replayed as a failure; there the model is again
                    // null, so the listener gets onError.
                    onFailed(success);
                }
            }
        });
    }

    /**
     * Get saved addresses from repository
     */
    public void fetchSavedAddresses(ArgsCallback<List<AddressV2>> callback) {
        new AddressRepository().fetchAll(new app.ride.data.AddressRepository.AddressCallback() {
            @Override
            public void onLoaded(List<AddressV2> list) {
                // The callback runs before the event is posted, so RideUpdatedEvent subscribers
                // are notified after the caller already has the list.
                callback.acceptWithArgs(list);
                org.greenrobot.eventbus.EventBus.getDefault().post(new RideUpdatedEvent());
            }

            @Override
            public void onFailed() {
                // Failure reaches the callback as a null list and posts no event; AddressPresenter
                // ignores a null list.
                callback.acceptWithArgs(null);
            }
        });
    }

    public void findAddressAt(double lat, double lng, AddressDataSource.ResultCallback<AddressV2, Throwable> callback) {
        // Passes coordinates straight to the gateway's reverse geocoding; on error the callback
        // still receives the Throwable.
        addressGateway.findAddressAt(lat, lng, callback);
    }

    /**
     * Find address by link
     */
    public void lookupAddress(String id, ArgsCallback<AddressV2> callback) {
        // Link lookups send an empty source tag, and the gateway delivers only the first match.
        addressGateway.fetchByLink(id, "", new AddressDataSource.ResultCallback<AddressV2, Throwable>() {
            @Override
            public void onSuccess(AddressV2 address) {
                callback.acceptWithArgs(address);
            }

            @Override
            public void onError(Throwable throwable) {
                // The Throwable is dropped, so callers see any failure only as a null address.
                callback.acceptWithArgs(null);
            }
        });
    }

    /**
     * Autocomplete address in a synchronous manner.
     * The calling thread will be blocked while waiting for API to finish.
     */
    public List<AddressV2> autocomplete(Position position, String text, boolean isOrigin) {
        // Filled on the HandlerThread by ListCallback and read here only after the latch opens;
        // this same list is returned.
        List result = new ArrayList();
        CountDownLatch latch = new CountDownLatch(1);

        // The request is issued from a dedicated background-priority thread with its own Looper,
        // separate from the blocked caller.
        HandlerThread handlerThread = new HandlerThread("AutocompleteThread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        // getLooper waits until the started thread has prepared its Looper, so the handler below
        // is bound to a running queue.
        Looper looper = handlerThread.getLooper();
        Handler handler = new Handler(looper);
        handler.post(() -> fetchAddresses(isOrigin, position, text, result, latch));

        try {
            // No timeout: the method continues only once ListCallback counts down, on success or
            // error.
            latch.await();
        } catch (Exception e) {
            CrashReporter.createExceptionReport(e).send();
            // Any exception, interruption included, is reported and the interrupt flag restored;
            // the list is then returned in whatever state it holds.
            Thread.currentThread().interrupt();
        }

        // Quitting ends the HandlerThread; without it each call would leave one more looping
        // thread behind.
        looper.quit();
        return result;
    }

    public void saveAddress(AddressV2 address) {
        new AddressRepository().addAddress(address, new app.ride.data.AddressRepository.AddressCallback() {
            @Override
            public void onLoaded(List<AddressV2> list) {
                // Only success posts the refresh event; the returned list is not passed on.
                org.greenrobot.eventbus.EventBus.getDefault().post(new RideUpdatedEvent());
            }

            @Override
            public void onFailed() {
                // silent failure
            }
        });
    }

    /**
     * Add new address to repository
     */
    public void addAddress(AddressV2 address, app.ride.data.AddressRepository.AddressCallback callback) {
        // The caller's callback gets onLoaded after a successful save and onFailed after a failed
        // one.
        new AddressRepository().addAddress(address, new app.ride.data.AddressRepository.AddressCallback() {
            @Override
            public void onLoaded(List<AddressV2> list) {
                callback.onLoaded(list);
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }

    /**
     * Update existing address in repository
     */
    public void updateAddress(AddressV2 original, AddressV2 updated, app.ride.data.AddressRepository.AddressCallback callback) {
        // Handed straight to the repository, which adds instead of replacing when original is
        // null.
        new AddressRepository().updateAddress(original, updated, callback);
    }
}
