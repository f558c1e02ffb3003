package me.com.bravono.v2.ui.ride.presenters;

import app.ride.data.AddressDataSource;
import app.ride.ui.RideView;

import android.text.TextUtils;

import java.util.List;

import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Area;
import me.com.bravono.v2.common.model.AddressV2;
import me.com.bravono.v2.ui.ride.interactors.AddressInteractor;
import me.com.bravono.v2.ui.ride.interactors.AreaValidator;
import me.com.bravono.v2.ui.ride.utils.FavoritesAndRecentsV2;

import org.jetbrains.annotations.NotNull;

/**
 * Presenter for handling address operations in ride booking.
 * Manages address selection, validation, and autocomplete functionality.
 */
public class AddressPresenter {

    private final RideView view;
    private final AddressInteractor interactor;
    /**
     * Released in releaseResources.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables;

    private final boolean isDestination;
    private final AddressV2 address;
    private final Position position;

    /**
     * Constructor for AddressPresenter.
     *  @param view          View interface for address operations
     * @param interactor    Interactor for data operations
     * @param focused       Currently focused address (origin/destination)
     * @param position      Current position for context
     * @param isDestination True if handling destination address, false for origin
     */
    public AddressPresenter(RideView view, AddressInteractor interactor, AddressV2 focused, Position position, boolean isDestination) {
        this.view = view;
        this.interactor = interactor;
        this.isDestination = isDestination;
        this.address = focused;
        this.position = position;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * Renders ride data in the view
     */
    private void renderRide(FavoritesAndRecentsV2 ride) {
        view.onFavoritesAndRecentsLoaded(ride);
    }

    /**
     * Handles changes in saved addresses data
     */
    private void onAddressesChanged(List favorites, Object[] args) {
        // Only a successful fetch (a non-null list) triggers a reload. The view is refreshed from
        // loadAsync rather than from this list.
        if (favorites != null) {
            // loadAsync captures the current thread's looper, so this callback must run on a
            // looper thread.
            interactor.loadAsync(this::renderRide);
        }
    }

    /**
     * Handles successful address link resolution
     */
    private void onLinkResolved(boolean isFav, AddressV2 original, AddressV2 fetched, Object[] args) {
        if (fetched != null) {
            // For a favorite, the fetched address takes the original's reference and is saved. The
            // view then hears about it through saveAddress, not onAddressResolved.
            if (isFav) {
                fetched.setFav(true);
                fetched.setReference(original.getReference());
                saveAddress(fetched);
            } else {
                view.onAddressFetched(fetched);
            }
        } else {
            view.onAddressFetched(null);
        }
    }

    /**
     * Shows ride data in the view
     */
    private void showRide(FavoritesAndRecentsV2 ride) {
        view.onFavoritesAndRecentsLoaded(ride);
    }

    /**
     * Handles resolved address from link
     */
    private void onLinkedAddress(AddressV2 resolved, Object[] args) {
        // A null result is reported to the view as an error.
        if (resolved != null) {
            view.onAddressFetched(resolved);
        } else {
            view.onError(null);
        }
    }

    /**
     * Validates an area code and notifies the view of the result.
     *
     * @param area Area code to validate
     */
    public void validateArea(String area) {
        interactor.validateArea(area, new AreaValidator.AreaLookupListener() {
            @Override
            public void onNoArea() {
                view.onOutOfService();
            }

            @Override
            public void onError() {
                view.onAreaError();
            }

            @Override
            public void onAreaLoaded(@NotNull Area area) {
                view.onAreaFound(area);
            }
        });
    }

    /**
     * Filters addresses based on the search query.
     *
     * @param query Search text
     * @return Filtered list of addresses
     */
    public List<AddressV2> autocomplete(String query) {
        // The interactor expects isOrigin, hence the negation. This blocks the calling thread
        // until the request finishes.
        return interactor.autocomplete(position, query, !isDestination);
    }

    /**
     * Loads saved addresses from storage.
     */
    public void loadAddresses() {
        interactor.fetchSavedAddresses(this::onAddressesChanged);
    }

    /**
     * Passes the focused address name to the view.
     */
    public void searchByName() {
        if (address != null) {
            view.onAddressFetched(address);
        }
    }

    /**
     * Resolves address from map coordinates or link
     */
    public void resolveAddress(AddressV2 input, boolean isFav) {
        // Addresses without a link are resolved by coordinates; linked ones go through
        // lookupAddress.
        if (TextUtils.isEmpty(input.getLink())) {
            interactor.findAddressAt(input.getLatitude(), input.getLongitude(), new AddressDataSource.ResultCallback<AddressV2, Throwable>() {
                @Override
                public void onSuccess(AddressV2 fetched) {
                    if (isFav) {
                        // Keeps the input's coordinates and reference on the geocoded result, so
                        // the saved favorite stays at the point given rather than the geocoder's
                        // point.
                        fetched.setLatitude(input.getLatitude());
                        fetched.setLongitude(input.getLongitude());
                        fetched.setFav(true);
                        fetched.setReference(input.getReference());
                        saveAddress(fetched);
                    } else {
                        view.onAddressFetched(fetched);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    view.onAddressFetched(null);
                }
            });
        } else {
            interactor.lookupAddress(input.getLink(), (resolved, args) -> onLinkResolved(isFav, input, resolved, args));
        }
    }

    /**
     * Gets detailed address information based on coordinates and passes it to the view.
     *
     * @param address Address containing coordinates
     */
    public void locateAddress(AddressV2 address) {
        interactor.findAddressAt(address.getLatitude(), address.getLongitude(), new AddressDataSource.ResultCallback<AddressV2, Throwable>() {
            @Override
            public void onSuccess(AddressV2 fetched) {
                view.onAddressFetched(fetched);
            }

            @Override
            public void onError(Throwable throwable) {
                view.onAddressFetched(null);
            }
        });
    }

    /**
     * Loads current ride data and updates the view.
     */
    public void loadRide() {
        interactor.loadAsync(this::showRide);
    }

    /** The sheet's names for the loads above and for the area check of a tapped place. */
    public void getFavoritesAndRecents() {
        loadRide();
    }

    public void refreshFavoritesAndRecents() {
        loadAddresses();
    }

    public void checkServiceArea(String geohash) {
        validateArea(geohash);
    }

    /**
     * Selects an address and updates the UI accordingly.
     */
    public void selectAddress(AddressV2 addr) {
        view.showLoading();
        // Order of precedence: link first, then coordinates, then the address as given.
        if (StringUtils.isNotBlank(addr.getLink())) {
            interactor.lookupAddress(addr.getLink(), (resolved, args) -> onLinkedAddress(resolved, args));
        } else if (addr.getLatitude() != 0 && addr.getLongitude() != 0) {
            interactor.findAddressAt(addr.getLatitude(), addr.getLongitude(), new AddressDataSource.ResultCallback<AddressV2, Throwable>() {
                @Override
                public void onSuccess(AddressV2 fetched) {
                    view.onAddressFetched(fetched);
                }

                @Override
                public void onError(Throwable throwable) {
                    view.onError(null);
                }
            });
        } else {
            view.onAddressFetched(addr);
        }
    }

    /**
     * Releases resources held by the presenter
     */
    public void releaseResources() {
        disposables.dispose();
    }

    /**
     * Save the address using Interactor and pass the last saved address to the view
     */
    private void saveAddress(AddressV2 addr) {
        interactor.addAddress(addr, new app.ride.data.AddressRepository.AddressCallback() {
            @Override
            public void onLoaded(List<AddressV2> list) {
                // The last item of the returned list is passed as the saved address. An empty list
                // sends nothing to the view.
                if (list.size() > 0) {
                    view.onAddressFetched(list.get(list.size() - 1));
                    loadRide();
                }
            }

            @Override
            public void onFailed() {
                // A failed save is reported to the view as a failed resolution.
                view.onAddressFetched(null);
            }
        });
    }
}
