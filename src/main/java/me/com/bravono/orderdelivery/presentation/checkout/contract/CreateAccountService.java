package me.com.bravono.orderdelivery.presentation.checkout.contract;

import java.util.List;

import me.com.bravono.orderdelivery.model.FeaturedPlace;
import me.com.bravono.orderdelivery.model.FeaturedPlaceDetail;

/** The featured-places list's side of {@link FeaturedPlacesPresenter}. */
public interface CreateAccountService {

    interface Listener {
        void showPlaces(List<FeaturedPlace> places);

        void showLoading();

        void showSyncError();

        void hideLoading();

        /** featuredPlaceDetail is null when the place has none. */
        void onDetailsLoaded(FeaturedPlaceDetail featuredPlaceDetail);
    }
}
