package me.com.bravono.orderdelivery.presentation.checkout.contract;

import java.util.List;

import me.com.bravono.orderdelivery.model.FeaturedPlace;

/** Loads the featured places, and a chosen place's details, into the list. */
public class FeaturedPlacesPresenter {

    private final FeaturedPlacesApi api;
    private final CreateAccountService.Listener listener;

    public FeaturedPlacesPresenter(FeaturedPlacesApi api, CreateAccountService.Listener listener) {
        this.api = api;
        this.listener = listener;
    }

    /** With no area loaded there is nothing to show: the sync error. */
    public void loadPlaces() {
        listener.showLoading();
        List<FeaturedPlace> places = api.getPlaces();
        listener.hideLoading();
        if (places == null) {
            listener.showSyncError();
        } else {
            listener.showPlaces(places);
        }
    }

    public void loadDetails(String placeId) {
        listener.onDetailsLoaded(api.getDetails(placeId));
    }
}
