package me.com.bravono.data.api.requests.area;

import androidx.annotation.NonNull;

import me.com.bravono.data.api.requests.callbacks.LoadCallback;
import me.com.bravono.data.api.responses.area.AreaLoadResult;
import me.com.bravono.models.Area;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.network.retrofit.endpoints.TopUpConfigEndpoint;

/**
 * Loads the area that covers a geohash, without making it the current area.
 */
public class AreaLoader {

    public void load(String geohash, final LoadCallback<AreaLoadResult> callback) {
        new TopUpConfigEndpoint().getAreaByGeoHash(geohash, new ApiCallback<Area>() {
            @Override
            public void onSucceed(@NonNull ApiResponseData<? extends Area> responseData) {
                callback.onLoaded(new AreaLoadResult(responseData.getModel()));
            }

            @Override
            public void onFailed(@NonNull ApiResponseData<? extends Area> responseData) {
                callback.onLoaded(new AreaLoadResult(null));
            }
        });
    }
}
