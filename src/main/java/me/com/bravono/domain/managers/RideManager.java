/*
 * Drives one customer ride request through the RideState values and reports each change to
 * registered RideListener objects. updateRide or a restored request starts a driver-search loop on
 * driverSearchHandler. Once a driver reaches its onResult, positionPollHandler polls the taxi
 * position every 10 seconds. cancelRide stops both loops and either finishes at once or posts a
 * fine through rideRequestHandler, with up to three attempts. rideRequest and state are shared by
 * all three handlers, so a request must be set before any of them runs, and both loops stop
 * scheduling once state is CANCELLING or IDLE.
 */
package me.com.bravono.domain.managers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.net.HttpURLConnection;
import java.util.HashSet;
import java.util.Set;

import ride.network.RideApi;
import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.CallbackHandler;
import me.com.bravono.infrastructure.database.PreferenceUtils;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.infrastructure.service.notification.RideNotifier;
import me.com.bravono.infrastructure.service.utils.core.CrashReporter;
import me.com.bravono.infrastructure.service.utils.core.DebugLog;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Address;
import me.com.bravono.models.Customer;
import me.com.bravono.models.Driver;
import me.com.bravono.models.DriverCar;
import me.com.bravono.models.RideRequest;
import me.com.bravono.models.TaxiPosition;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;

import io.reactivex.rxjava3.disposables.Disposable;
import org.json.JSONObject;

public class RideManager {
    /**
     * These values are compared with the "status" field of the JSON payload that
     * driverSearchHandler.onError receives.
     */
    public static final String STATUS_FINISHED = "FINISHED";
    public static final String STATUS_IN_RIDE = "IN_RIDE";
    public static final String STATUS_PENDING_PAYMENT = "PENDING_PAYMENT";
    public static final String STATUS_WAITING_DRIVERS = "WAITING_DRIVERS";
    public static final String STATUS_REFISHING_RIDE = "REFISHING_RIDE";
    public static final String STATUS_AUCTION = "AUCTION";
    public static final String STATUS_NO_DRIVERS_FOUND = "NO_DRIVERS_FOUND";
    public static final String STATUS_EXPIRED = "EXPIRED";
    public static final String STATUS_CANCELED = "CANCELED";
    public static final String STATUS_ACCEPTED_BY_DRIVER = "ACCEPTED_BY_DRIVER";
    /**
     * Holds the latest position from any poll, stored even when rideRequest.taxiPosition rejects
     * it as not newer.
     */
    public TaxiPosition taxiPosition;
    public boolean rideActive;
    public boolean rideCanceled = false;
    public boolean cancelledByUser = false;
    public boolean readyForNewRide = true;
    public boolean noDriversAvailable = false;
    public boolean rideExpired = false;
    public boolean expiredDialogShown = false;
    public boolean pendingRestart = false;
    /**
     * Changed through setState, except where IN_RIDE and IDLE are assigned directly (in onError
     * and resetState), which skips the log and the saved rideId.
     */
    private RideState state = RideState.IDLE;
    private Disposable disposable;
    private Customer customer;
    private final RideApi rideRepository = new RideApi();
    private RideRequest rideRequest;
    /**
     * Counts failed fine posts for the current cancellation; cancelRide resets it to zero only
     * when the ride expired.
     */
    private int retryCount = 0;
    private final RideNotifier notificationService;

    /**
     * A HashSet keeps no order and holds an equal listener only once. Listeners must not add or
     * remove listeners inside a callback, because the notify loops iterate this set directly.
     */
    private final Set<RideListener> listeners = new HashSet<>();
    /**
     * Receives the outcome of postRideFine through handleCancelResponse. That method calls
     * onResult and onError directly rather than posting messages, so the cancelled flag and
     * clearHandlers do not stop them.
     */
    private final CallbackHandler<Integer> rideRequestHandler = new CallbackHandler<Integer>() {
        @Override
        public void onResult(Integer i) {
            RideManager.this.finishCancellation();
        }

        @Override
        public void onError(int status, Object payload) {
            // A 400 ends the cancellation without retrying: the saved ride is dropped, and
            // listeners get the request with the state still at CANCELLING.
            if (status == HttpURLConnection.HTTP_BAD_REQUEST) {
                RideManager.this.readyForNewRide = true;
                RideRequest.clearSaved();
                notifyRideChanged(rideRequest, state);
            } else {
                retryCount++;
                // retryCount starts at 0 after cancelRide(true, …). The first two failures retry
                // and the third (count 3) is reported, so there are three posts at most.
                if (retryCount < 3) {
                    rideRepository.postRideFine(
                            RideManager.this.rideRequest.rideId,
                            RideManager.this.cancelledByUser,
                            RideManager.this::handleCancelResponse
                    );
                } else {
                    notifyListeners(status, state);
                }
            }
        }
    };
    private void handleCancelResponse(network.CancelRideResult result) {
        if (result.isSuccessful()) {
            rideRequestHandler.onResult(result.getCode());
        } else {
            rideRequestHandler.onError(result.getCode(), null);
        }
    }
    private final Handler positionPollHandler = new Handler() {
        // Turns a poll response into either a new offer or a position; a failed response goes to
        // handleFailure with the result code.
        private void handlePositionResult(network.TaxiPositionResult result){

            if (result.isSuccessful()) {
                me.com.bravono.infrastructure.network.response.ride.RideAssignmentResponse data = result.data;

                me.com.bravono.infrastructure.network.response.ride.RideAssignmentResponse.DriverInfo respDriver = data.driver;
                Driver driver = null;
                // A response without a driver leaves driver null, so the position carries no
                // driver and rideRequest.driver stays as it was.
                if (respDriver != null) {
                    driver = new Driver();
                    DriverCar car = new DriverCar();
                    me.com.bravono.infrastructure.network.response.ride.RideAssignmentResponse.CarInfo respCar = respDriver.car;
                    car.model = respCar.model;
                    car.licensePlate = respCar.licensePlate;
                    car.year = respCar.year;

                    driver.name = respDriver.name;
                    driver.phone = respDriver.phone;
                    driver.photo = respDriver.photo;
                    driver.setCar(car);
                }

                // A non-blank reofferRideId means the server moved the ride to a new id. The
                // request is reset to a search state under that id, and polling hands over to the
                // driver search, which resumes after 2 seconds.
                if (StringUtils.isNotBlank(data.reofferRideId)) {
                    rideRequest.rideId = data.reofferRideId; // new offer created
                    setState(RideState.RE_OFFER);
                    rideRequest.reAssign = true;
                    rideRequest.driver = null;
                    rideRequest.taxiPosition = null;
                    rideRequest.arrived = false;
                    rideRequest.save();
                    // cleanupRide runs after the id swap, so the driver list it clears is the one
                    // stored under the new rideId.
                    cleanupRide();
                    driverSearchHandler.sendEmptyMessageDelayed(CallbackHandler.MSG_SUCCESS, 2000L);
                    notifyRideChanged(rideRequest, state);
                } else {

                    rideRequest.reAssign = false;

                    TaxiPosition position = new TaxiPosition(data.geohash);
                    position.serverTime = data.serverTime;
                    position.arrived = data.arrived;
                    position.driver = driver;
                    RideManager.this.noDriversAvailable = false;

                    this.handleTaxiPosition(position);
                }
            } else {
                int code = result.getCode();
                this.handleFailure(code);
            }
        }

        // Ignored while cancelling. Otherwise 400 and 410 end the ride at IDLE, and 410 also tells
        // the server the cancel alert was received. Any other code retries the poll after 10
        // seconds, and listeners are then told the code with the resulting state.
        public void handleFailure(int code) {
            if (state == RideState.CANCELLING) {
                return;
            }

            if (code == HttpURLConnection.HTTP_BAD_REQUEST || code == HttpURLConnection.HTTP_GONE) {
                setState(RideState.IDLE);
                RideManager.this.noDriversAvailable = true;
                RideRequest.clearSaved();
                if (RideManager.this.notificationService != null) {
                    RideManager.this.notificationService.showRideNotification(state);
                }

                if (code == HttpURLConnection.HTTP_GONE) {
                    rideRepository.notifyCancelAlertReceived(rideRequest.rideId);
                    rideCanceled = true;
                }

            } else {
                sendEmptyMessageDelayed(CallbackHandler.MSG_FAILURE, 10000L);
            }
            // For a 400 the state is already IDLE, so handleRideError inside notifyListeners also
            // calls cleanupRide. 410 is not in its list, so no cleanup runs for it.
            notifyListeners(code, state);
        }

        // TAXI_ARRIVED only keeps the poll going, and CANCELLING or IDLE stops it. Otherwise a
        // newer serverTime replaces the stored position, for example 1005 over a stored 1000, and
        // the next poll is scheduled only in that branch.
        public void handleTaxiPosition(TaxiPosition position) {
            RideManager.this.taxiPosition = position;

            // Once the taxi has arrived, positions are no longer compared or stored in the
            // request; polling simply continues every 10 seconds.
            if (state == RideState.TAXI_ARRIVED) {
                sendEmptyMessageDelayed(CallbackHandler.MSG_FAILURE, 10000L);
                notifyRideChanged(rideRequest, state);

                return;
            }

            if (state == RideState.CANCELLING || state == RideState.IDLE) {
                return;
            }

            // The first driver seen in a position fills an unknown driver but never replaces a
            // known one.
            if (rideRequest.driver == null && position.driver != null) {
                rideRequest.driver = position.driver;
            }

            // positions that are not newer than the stored one are discarded
            if (rideRequest.taxiPosition == null || position.serverTime > rideRequest.taxiPosition.serverTime) {
                rideRequest.taxiPosition = position;

                rideRequest.arrived = position.arrived;
                // Arrival switches to TAXI_ARRIVED, stamps the time and saves the request, so
                // restoreRide can resume polling in that state.
                if (rideRequest.arrived) {
                    setState(RideState.TAXI_ARRIVED);
                    rideRequest.taxiArrivedTimestamp = System.currentTimeMillis();
                    rideRequest.save();
                    rideRepository.notifyArriveAlertReceived(rideRequest.rideId);
                    resetRideState();

                }

                sendEmptyMessageDelayed(CallbackHandler.MSG_FAILURE, 10000L);
                notifyRideChanged(rideRequest, state);
            }
        }

        // Here MSG_FAILURE is the poll tick: each one asks for the taxi position, passing true
        // while no driver is known.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (state != RideState.CANCELLING && state != RideState.IDLE) {
                switch (msg.what) {
                    case CallbackHandler.MSG_FAILURE:

                        rideRepository.sendTaxiPosition(
                                RideManager.this.rideRequest.rideId,
                                RideManager.this.rideRequest.driver == null,
                                this::handlePositionResult);

                        break;
                }
            }
        }
    };
    /**
     * Holds the driver-search step. MSG_SUCCESS ticks run checkRideRequest, while results arrive
     * as MSG_RESULT and MSG_ERROR and reach onResult and onError through
     * CallbackHandler.handleMessage.
     */
    private final CallbackHandler<Driver> driverSearchHandler = new CallbackHandler<Driver>() {
        // Only sends a crash report when the request or its id is missing; it changes no state.
        public void checkRideRequest() {
            if (RideManager.this.rideRequest == null || StringUtils.isBlank(RideManager.this.rideRequest.rideId)) {
                CrashReporter.createMessageReport("Ride Request is null").send();
            }
        }

        // A found driver moves the ride to WAITING_TAXI and starts position polling. When the
        // request has no pickup address, one is built from the driver's request coordinates and
        // geohash. setState reads rideRequest.rideId, so rideRequest must already be set.
        @Override
        public void onResult(Driver driver) {
            if (state == RideState.CANCELLING || state == RideState.IDLE) {
                return;
            }

            setState(RideState.WAITING_TAXI);
            if (RideManager.this.notificationService != null) {
                RideManager.this.notificationService.showRideNotification(state);
            }
            RideManager.this.rideRequest.driver = driver;
            if (RideManager.this.rideRequest.pickupAddress == null) {
                RideManager.this.rideRequest.geohash = driver.requestGeohash;
                RideManager.this.rideRequest.pickupAddress = new Address();
                RideManager.this.rideRequest.pickupAddress.latitude = driver.requestLatitude;
                RideManager.this.rideRequest.pickupAddress.longitude = driver.requestLongitude;
            }

            notifyRideChanged(rideRequest, state);
            rideRepository.notifyDriverInformationReceived(RideManager.this.rideRequest.rideId);

            positionPollHandler.sendEmptyMessage(CallbackHandler.MSG_FAILURE); // sync now and repeat sync every 10 seconds
        }

        // Errors are handled in this order: ignored while cancelling, status 0 or 1000 retried
        // after 1 second, a JSON payload decided by its status string, and a bare status handled
        // by its code.
        @Override
        public void onError(int status, Object payload) {
            if (state == RideState.CANCELLING) {
                return;
            }
            // codes 0 and 1000 only delay the next check
            if (status == 0 || status == 1000) {
                sendEmptyMessageDelayed(CallbackHandler.MSG_SUCCESS, 1000L);
                return;
            }

            // When a payload is present this branch always returns, so the status switch below
            // never runs. The payload is cast to JSONObject, so any other type throws
            // ClassCastException.
            if (payload != null) {
                JSONObject json = (JSONObject) payload;
                String ride_status = json.optString("status");
                if (STATUS_FINISHED.equals(ride_status)) {
                    finishRide();
                    Intent mainIntent = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application
                    // context rather than from an activity.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.setClass(EasyApp.getApp(), RideRequestFlowActivity.class);
                    EasyApp.getApp().startActivity(mainIntent);
                    return;
                }
                if (STATUS_IN_RIDE.equals(ride_status) || STATUS_PENDING_PAYMENT.equals(ride_status)) {
                    noDriversAvailable = true;
                    finishRide();
                    // finishRide sets IDLE and clears the handlers first. IN_RIDE is then assigned
                    // directly, so it is not logged, and no search tick is left queued.
                    state = RideState.IN_RIDE;
                    notifyRideChanged(rideRequest, state);
                }

                // Under status 1005, WAITING_DRIVERS and REFISHING_RIDE simply check again in 10
                // seconds.
                if (status == 1005) {
                    if (STATUS_WAITING_DRIVERS.equals(ride_status) || STATUS_REFISHING_RIDE.equals(ride_status)) {
                        this.scheduleDriverSearch();
                    } else if (STATUS_AUCTION.equals(ride_status)) {
                        rideRequest.auctionTimeLeft = json.optInt("time_to_finish_auction", 0);
                        // Worked example: a time_to_finish_auction of 30 becomes 35, while a
                        // missing or zero value stays 0 with no padding.
                        if (rideRequest.auctionTimeLeft > 0) {
                            rideRequest.auctionTimeLeft += 5;
                        }
                        this.scheduleDriverSearch();
                        notifyListeners(1006, state);
                    } else if (STATUS_EXPIRED.equals(ride_status)) {
                        // notifyListeners(1007) runs handleRideError before the state is
                        // CANCELLING, so cleanup runs a second time. cancelRide(false, false) then
                        // finishes at IDLE without posting a fine.
                        clearRideData();
                        notifyListeners(1007, state);
                        cancelRide(false, false);
                    } else if (STATUS_CANCELED.equals(ride_status)) {
                        clearRideData();
                        rideRepository.notifyCancelAlertReceived(rideRequest.rideId);
                        rideCanceled = true;
                        resetToIdle();
                        notifyListeners(1008, state);
                    } else if (STATUS_NO_DRIVERS_FOUND.equals(ride_status)) {
                        notifyListeners(1009, state);
                        cancelRide(false, false);
                    }
                }
                return;
            }

            // Without a payload, 400, 404 and 1002 reset the ride to IDLE. Listeners are then told
            // the status, and handleRideError cleans up for 400 and 1002 but not for 404.
            switch (status) {
                case HttpURLConnection.HTTP_BAD_REQUEST:
                case HttpURLConnection.HTTP_NOT_FOUND:
                case 1002:
                    this.resetToIdle();
                    break;
            }
            notifyListeners(status, state);
        }

        private void resetToIdle() {
            setState(RideState.IDLE);
            RideRequest.clearSaved();
            if (RideManager.this.notificationService != null) {
                RideManager.this.notificationService.showRideNotification(state);
            }
        }

        private void scheduleDriverSearch() {
            sendEmptyMessageDelayed(CallbackHandler.MSG_SUCCESS, 10000L);
        }

        // super.handleMessage runs first so MSG_RESULT and MSG_ERROR reach onResult and onError;
        // MSG_SUCCESS is handled here only while the ride is active.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (state != RideState.CANCELLING && state != RideState.IDLE) {
                switch (msg.what) {
                    case CallbackHandler.MSG_SUCCESS:
                        this.checkRideRequest();

                        break;
                }
            }
        }
    };

    /**
     * The notifier may be null, and each use checks for that. The handlers above are created
     * during construction with the no-arg Handler constructor, so this must run on a thread with a
     * Looper.
     */
    public RideManager(RideNotifier service) {
        this.notificationService = service;
    }

    private void onStateChanged(RideState s) {
    }

    /**
     * Acts only while CANCELLING, so a late fine response after the state has moved on is ignored.
     * Listeners are told of the ride change while the state is still CANCELLING, and only then
     * does it switch to IDLE.
     */
    private void finishCancellation() {
        if (this.state != RideState.CANCELLING) return;

        readyForNewRide = true;
        RideRequest.clearSaved();

        this.notifyRideChanged(rideRequest, state);

        this.setState(RideState.IDLE);
        if (this.notificationService != null) {
            this.notificationService.showRideNotification(state);
        }
    }

    private void resetRideState() {

    }

    /**
     * The state argument shadows the field and is the state the listeners were just given. Codes
     * 400, 1002 and 1007 clear ride data unless the ride is cancelling.
     */
    private void handleRideError(int status, RideState state) {
        /*
         * Bad Request and ride expired are critical errors
         */
        if (state != RideState.CANCELLING
                && (status == HttpURLConnection.HTTP_BAD_REQUEST
                || status == 1002
                || status == 1007)) {
            this.cleanupRide();
        }
    }

    void cleanupRide() {
        this.clearRideData();
    }

    public void clearActiveRide() {
        this.cleanupRide();
    }

    /**
     * Needs a non-null rideRequest, because the stored driver list is keyed by its rideId.
     */
    private void clearRideData() {
        rideActive = false;
        AppPreferences.clearDriverList(rideRequest.rideId);
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
    }

    /**
     * onStateChanged runs even when the state does not change. WAITING_TAXI also saves the rideId,
     * which requires rideRequest to be set.
     */
    private void setState(RideState s) {
        DebugLog.logDebug("[RideManager] Setting ride state to: %s", s);
        this.onStateChanged(s);
        if (s == this.state) return;

        if (s == RideState.WAITING_TAXI) {
            PreferenceUtils.setPreference("rideId", rideRequest.rideId);
        }

        this.state = s;
    }

    private void notifyRideChanged(RideRequest rr, RideState state) {
        for (RideListener lst : this.listeners) {
            lst.onRideUpdated(rr, state);
        }
    }

    /**
     * Listeners see the status before handleRideError may clear the ride data.
     */
    private void notifyListeners(int status, RideState state) {
        for (RideListener lst : this.listeners) {
            lst.onStateChanged(status, state);
        }

        this.handleRideError(status, state);
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    /**
     * Loads the customer from the repository on first access; if the result is null, it is loaded
     * again on the next call.
     */
    public Customer getCustomer() {
        if (this.customer == null) {
            this.customer = CustomerRepositoryImpl.getInstance().getCustomer();
        }
        return this.customer;
    }

    private static final String STATE_RIDE_REQUEST = "ride_manager_ride_request";

    /** Keeps the app's ride request in a screen's saved state. */
    public static void saveState(Bundle outState) {
        // Reads the app-wide manager, so this stores whichever request that manager currently
        // holds.
        RideManager manager = EasyApp.getInstance().rideManager;
        if (manager != null && manager.rideRequest != null) {
            outState.putParcelable(STATE_RIDE_REQUEST, manager.rideRequest);
        }
    }

    /** Puts a saved ride request back when the app holds none (the process was recreated). */
    public static void restoreState(Bundle savedState) {
        RideManager manager = EasyApp.getInstance().rideManager;
        // Only the field is set here: there is no state change and no loop is started, unlike
        // restoreRideRequest(true).
        if (savedState != null && manager != null && manager.rideRequest == null) {
            RideRequest saved = savedState.getParcelable(STATE_RIDE_REQUEST);
            if (saved != null) {
                manager.rideRequest = saved;
            }
        }
    }

    public void setRideRequest(RideRequest rideRequest) {
        this.rideRequest = rideRequest;
    }

    public RideRequest getRideRequest() {
        return this.rideRequest;
    }

    /**
     * Passes false, so it returns the held request and never loads the saved one.
     */
    public RideRequest getCurrentRequest() {
        return getCurrentRideRequest();
    }

    public RideState getState() {
        return this.state;
    }

    public void addListener(RideListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(RideListener listener) {
        this.listeners.remove(listener);
    }

    public void updateCustomer(Customer customer) {
        setCustomer(customer);
    }

    /**
     * Drops the ride and the customer held for the previous account and goes back to IDLE.
     */
    public void reset() {
        // Pending search and poll messages are removed first so that none runs against the cleared
        // request; resetState then sets IDLE without going through setState.
        this.clearHandlers();
        this.rideRequest = null;
        this.customer = null;
        this.readyForNewRide = true;
        this.resetState();
    }

    /**
     * Takes the ride the server has just created and starts searching drivers for it.
     */
    public void updateRide(RideRequest rideRequest) {
        this.rideRequest = rideRequest;
        setState(RideState.CALLING_TAXI);
        // The first search tick is only queued, so on the handler's own thread the listeners get
        // onRideCreated before it runs.
        driverSearchHandler.sendEmptyMessage(CallbackHandler.MSG_SUCCESS);
        for (RideListener lst : this.listeners) {
            lst.onRideCreated(rideRequest);
        }
    }

    public RideRequest getCurrentRideRequest() {
        return restoreRideRequest(false);
    }

    /**
     * Restore active ride request from device preferences
     *
     * @param restore whether a saved ride request is loaded when none is set
     * @return ride request
     */
    public RideRequest restoreRideRequest(boolean restore) {
        // A saved request is used only when none is held, restore is true and its rideId is not
        // blank.
        if (this.rideRequest == null && restore) {
            RideRequest ride = RideRequest.loadSaved();

            if (ride != null && StringUtils.isNotBlank(ride.rideId)) {
                DebugLog.logDebug("[RideManager] getRideRequest from preferences");
                restoreRide(ride);
            }
        }

        return this.rideRequest;
    }

    private void restoreRide(RideRequest rideRequest) {
        DebugLog.logDebug("[RideManager] recoveryState");

        this.rideRequest = rideRequest;

        // The state is chosen by priority: arrived, then a known driver, then reAssign, then a
        // fresh call. Example: a saved request with a driver and arrived false resumes in
        // WAITING_TAXI with an immediate position poll.
        if (rideRequest.arrived) {
            setState(RideState.TAXI_ARRIVED);
            positionPollHandler.sendEmptyMessage(CallbackHandler.MSG_FAILURE);
        } else if (rideRequest.driver != null) {
            setState(RideState.WAITING_TAXI);
            positionPollHandler.sendEmptyMessage(CallbackHandler.MSG_FAILURE);
        } else if (rideRequest.reAssign) {
            setState(RideState.RE_OFFER);
            driverSearchHandler.sendEmptyMessage(CallbackHandler.MSG_SUCCESS); // check drivers in background again
        } else {
            setState(RideState.CALLING_TAXI);
            driverSearchHandler.sendEmptyMessage(CallbackHandler.MSG_SUCCESS); // check drivers in background again
        }
    }

    /**
     * Clearing the handlers and setting CANCELLING first means no queued search or poll runs
     * during cancellation. With expired true a fine is posted, and finishCancellation runs only if
     * that post succeeds; otherwise the ride goes straight to IDLE.
     */
    public void cancelRide(boolean expired, boolean canceledByUser) {
        DebugLog.logDebug("[RideManager] Cancelling ride");

        this.clearHandlers();

        this.cancelledByUser = canceledByUser;
        this.setState(RideState.CANCELLING);
        this.cleanupRide();
        if (expired) {
            this.retryCount = 0;
            this.rideRepository.postRideFine(this.rideRequest.rideId, canceledByUser, this::handleCancelResponse);
        } else {
            this.finishCancellation();
        }

    }

    /**
     * Removes every pending message from all three handlers but leaves the CallbackHandler
     * cancelled flags untouched.
     */
    private void clearHandlers() {
        this.positionPollHandler.removeCallbacksAndMessages(null);
        this.driverSearchHandler.removeCallbacksAndMessages(null);
        this.rideRequestHandler.removeCallbacksAndMessages(null);
    }

    public void resetState() {
        this.state = RideState.IDLE;
    }

    /**
     * Listeners are not notified here.
     */
    public void finishRide() {
        DebugLog.logDebug("[RideManager] Finishing ride");
        setState(RideState.IDLE);
        this.clearHandlers();
        RideRequest.clearSaved();
        readyForNewRide = true;
    }

    public enum RideState {
        IDLE,
        CALLING_TAXI,
        CALLED_TAXI,
        WAITING_TAXI,
        TAXI_ARRIVED,
        CANCELLING,
        RE_OFFER,
        IN_RIDE
    }

    /**
     * onStateChanged receives HTTP codes or the numeric codes used above: 1006 for an auction,
     * 1007 expired, 1008 canceled and 1009 no drivers found.
     */
    public interface RideListener {
        void onStateChanged(int status, RideState state);

        void onRideUpdated(RideRequest rr, RideState state);

        void onRideCreated(RideRequest rideRequest);
    }
}
