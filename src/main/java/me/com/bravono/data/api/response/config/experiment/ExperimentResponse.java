package me.com.bravono.data.api.response.config.experiment;

import com.google.gson.annotations.SerializedName;

/**
 * One experiment of the config response, as sent by the server.
 */
public class ExperimentResponse {

    @SerializedName("type")
    public String type;

    @SerializedName("value")
    public String value;
}
