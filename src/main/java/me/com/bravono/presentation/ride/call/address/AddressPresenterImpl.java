package me.com.bravono.presentation.ride.call.address;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.com.bravono.R;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;

/**
 * Finds the ride's pickup or destination: an address without a location is looked up before it
 * is returned; a looked-up place to be saved is handed to the view's confirmAddress.
 */
public class AddressPresenterImpl implements SelectAddressContract.AddressPresenter {

    private final SelectAddressContract.SelectAddressView view;
    private final AddressSource source;
    private final Position position;
    private final boolean isDestination;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AddressPresenterImpl(SelectAddressContract.SelectAddressView view, AddressSource source,
                                Address defaultAddress, Position position, boolean isDestination) {
        this.view = view;
        this.source = source;
        this.position = position;
        this.isDestination = isDestination;
        view.setHintRes(isDestination ? R.string.destination_location : R.string.pickup_location);
        if (defaultAddress != null && StringUtils.isNotEmpty(defaultAddress.getFormattedAddress())) {
            view.setNearAddressText(defaultAddress.getFormattedAddress());
        }
    }

    /** The address type named in the screen's analytics. */
    public static String getAddressType(boolean isDestination) {
        return isDestination ? "destination" : "pickup";
    }

    @Override
    public void selectAddress(Address address) {
        view.hideKeyboard();
        if (address.hasLocation()) {
            view.returnSelectedAddress(address);
            return;
        }
        view.showLoading();
        source.lookup(address.getLink(), (found, args) -> {
            view.hideLoading();
            if (found == null) {
                view.showConnectionError();
            } else {
                view.returnSelectedAddress(found);
            }
        });
    }

    @Override
    public List<Address> findAddresses(String constraint) {
        return source.autocomplete(position, constraint, !isDestination);
    }

    /** Searches off the main thread; an empty answer is a connection error. */
    @Override
    public void submitSearch(String constraint) {
        view.setEditTextProgressVisible(true);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            List<Address> found = findAddresses(constraint);
            mainHandler.post(() -> {
                view.setEditTextProgressVisible(false);
                if (found.isEmpty()) {
                    view.showConnectionError();
                } else {
                    view.showDropdown();
                }
            });
        });
        executor.shutdown();
    }

    @Override
    public void resolvePlace(String link) {
        view.showLoading();
        source.lookup(link, (found, args) -> {
            view.hideLoading();
            if (found == null) {
                view.showConnectionError();
            } else {
                view.confirmAddress(found);
            }
        });
    }
}
