package me.com.bravono.presentation.ride.call.service;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.models.Area;
import me.com.bravono.models.RideRequest;
import me.com.bravono.models.ServiceFilter;

/** Holds the service filters shown by the pager and shows them once it is attached. */
public class FavoritesPresenterImpl implements FavoritesContract.FavoritesPresenter {

    private final FavoritesContract.FavoritesView view;
    private final FavoritesInteractor interactor;
    private final ArrayList<ServiceFilter> filters = new ArrayList<>();

    public FavoritesPresenterImpl(FavoritesContract.FavoritesView view, FavoritesInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void start() {
        if (!filters.isEmpty() && view.isAttached()) {
            view.showServiceFilters(filters);
        }
    }

    @Override
    public ArrayList<ServiceFilter> getCurrentFilters() {
        return filters;
    }

    @Override
    public void setFilters(List<ServiceFilter> newFilters) {
        filters.clear();
        if (newFilters != null) {
            filters.addAll(newFilters);
        }
    }

    @Override
    public void requestRide(RideRequest rideRequest, Area area) {
        interactor.saveRideRequest(rideRequest, area);
    }
}
