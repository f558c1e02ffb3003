package me.com.bravono.presentation.ride.call.service;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.models.Area;
import me.com.bravono.models.RideRequest;
import me.com.bravono.models.ServiceFilter;

/** The service cards pager (ServiceFilterViewPagerFragment) and its presenter. */
public interface FavoritesContract {

    interface FavoritesView {
        boolean isAttached();

        void showServiceFilters(List<ServiceFilter> serviceFilters);
    }

    interface FavoritesPresenter {
        void start();

        ArrayList<ServiceFilter> getCurrentFilters();

        void setFilters(List<ServiceFilter> filters);

        void requestRide(RideRequest rideRequest, Area area);
    }
}
