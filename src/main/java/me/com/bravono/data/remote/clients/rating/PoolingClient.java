package me.com.bravono.data.remote.clients.rating;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.models.Customer;
import me.com.bravono.models.RevampedRating;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.network.retrofit.endpoints.RideEndpoints;

import okhttp3.ResponseBody;

/**
 * Sends the rider's rating of a finished ride, as one "unit" rating of the ride.
 */
public class PoolingClient {

    private final RideEndpoints endpoints = new RideEndpoints();

    /**
     * rating is the star count as text (e.g. "4.0"); an empty reason sends no category.
     */
    public void sendRating(String rideId, String rating, String comment, String reason) {
        RevampedRating.Rating entry = new RevampedRating.Rating();
        Customer customer = CustomerRepositoryImpl.getInstance().getCustomer();
        entry.setActorId(customer == null ? null : customer.id);
        if (reason != null && !reason.isEmpty()) {
            entry.getCategories().add(reason);
        }
        entry.setComment(comment);
        entry.setContext("ride");
        entry.setContextId(rideId);
        entry.setRating((int) Float.parseFloat(rating));
        entry.setScoreGroup("unit");
        entry.setSubjectId(rideId);
        entry.setSubjectType("ride");
        List<RevampedRating.Rating> ratings = new ArrayList<>();
        ratings.add(entry);
        endpoints.submitRating(new RevampedRating(ratings), new ApiCallback<ResponseBody>() {
            @Override
            public void onSucceed(@NonNull ApiResponseData<? extends ResponseBody> data) {
            }

            @Override
            public void onFailed(@NonNull ApiResponseData<? extends ResponseBody> data) {
            }
        });
    }
}
