package me.com.bravono.domain.managers;

import android.location.Location;

import app.position.PositionDTO;
import dagger.hilt.EntryPoints;

import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.ride.model.Voucher;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.network.retrofit.api.ApiCaller;

/**
 * Searches a voucher code for the first version's payment screen: the search is made at the last
 * known position, through VoucherService, and its answer is told as VoucherSearchCallback events.
 */
public class VoucherManager {

    public interface VoucherSearchCallback {
        void onInvalidSession();

        void onSearchStarted();

        void onSearchFinished();

        void onVoucherFound(Voucher voucher);

        void onVoucherError(String errorMessage);

        void onLocationUnavailable();

        void onConnectionError();
    }

    private static VoucherManager instance;

    public static synchronized VoucherManager getInstance() {
        if (instance == null) {
            instance = new VoucherManager();
        }
        return instance;
    }

    /**
     * With no known position, or no current area, only onLocationUnavailable fires and nothing is
     * sent. The code is searched for a cash payment; the voucher found lists the methods it allows.
     */
    public void searchVoucher(String code, final VoucherSearchCallback callback) {
        Location location = LocationTrackingService.Companion.getLastLocation();
        if (location == null) {
            callback.onLocationUnavailable();
            return;
        }
        PositionDTO pickup = new PositionDTO(location.getLatitude(), location.getLongitude(), null);
        VoucherService service = VoucherService.getInstance(EntryPoints.get(EasyApp.getInstance(),
                ApiCaller.ComponentProvider.class).getComponent().getTranslationManager());
        service.applyVoucher(code, "money", null, pickup, null, new VoucherService.VoucherCallback() {
            @Override
            public void onStarted() {
                callback.onSearchStarted();
            }

            @Override
            public void onRequestFinished() {
                callback.onSearchFinished();
            }

            @Override
            public void onVoucherApplied(Voucher voucher) {
                callback.onVoucherFound(voucher);
            }

            @Override
            public void onFailedWithMessage(String message) {
                callback.onVoucherError(message);
            }

            @Override
            public void onNoArea() {
                callback.onLocationUnavailable();
            }

            @Override
            public void onBlocked() {
                callback.onConnectionError();
            }

            @Override
            public void onUnknownError() {
                callback.onConnectionError();
            }

            @Override
            public void onCodeRejected() {
                callback.onConnectionError();
            }
        });
    }
}
