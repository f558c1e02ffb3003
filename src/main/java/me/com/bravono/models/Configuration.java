package me.com.bravono.models;

import com.google.gson.annotations.SerializedName;

/**
 * Feature switches of the app's configuration.
 */
public class Configuration {

    @SerializedName("telco_top_up_enabled")
    public boolean telcoTopUpEnabled;

    public boolean isTelcoTopUpEnabled() {
        return telcoTopUpEnabled;
    }
}
