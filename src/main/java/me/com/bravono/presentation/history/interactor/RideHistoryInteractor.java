package me.com.bravono.presentation.history.interactor;

import java.util.ArrayList;

import me.com.bravono.models.RevampedRating;
import me.com.bravono.models.RideHistory;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.endpoints.RideEndpoints;
import okhttp3.ResponseBody;

/** Sends the rating of a past ride through the ratings endpoint. */
public class RideHistoryInteractor {

    /** One rating of the ride; the tag, when given, is its category. */
    public void rateRide(RideHistory ride, int stars, String tag, String comment,
                         ApiCallback<ResponseBody> callback) {
        RevampedRating.Rating rating = new RevampedRating.Rating();
        rating.setContext("ride");
        rating.setContextId(ride.id);
        rating.setSubjectId(ride.id);
        rating.setSubjectType("ride");
        rating.setRating(stars);
        rating.setComment(comment);
        if (tag != null) {
            rating.getCategories().add(tag);
        }
        ArrayList<RevampedRating.Rating> ratings = new ArrayList<>();
        ratings.add(rating);
        new RideEndpoints().submitRating(new RevampedRating(ratings), callback);
    }
}
