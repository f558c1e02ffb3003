package me.com.bravono.orderdelivery.presentation.checkout.contract;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.models.Area;
import me.com.bravono.orderdelivery.model.FeaturedPlace;
import me.com.bravono.orderdelivery.model.FeaturedPlaceDetail;

/** The featured places of the current area, as the area's load brought them. */
public class FeaturedPlacesApi {

    /** Null while no area is loaded. */
    public List<FeaturedPlace> getPlaces() {
        Area area = AreaManager.getInstance().getCurrentArea();
        return area == null || area.featuredPlaces == null ? null : new ArrayList<FeaturedPlace>(area.featuredPlaces);
    }

    /** The details (menus) of the place with this id, or null. */
    public FeaturedPlaceDetail getDetails(String placeId) {
        List<FeaturedPlace> places = getPlaces();
        if (places != null) {
            for (FeaturedPlace place : places) {
                if (place != null && placeId != null && placeId.equals(place.getFeaturePlaceId())) {
                    return place.getDetail();
                }
            }
        }
        return null;
    }
}
