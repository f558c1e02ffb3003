package me.com.bravono.network.api.config.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The dashboard texts of an area, as its config serves them.
 */
public class DashboardData implements Serializable {

    /** The dashboard banner in Arabic and in English. */
    public static class DashboardBanner implements Serializable {
        @SerializedName("arabic")
        public Text arabic;

        @SerializedName("english")
        public Text english;
    }

    public static class Text implements Serializable {
        @SerializedName("title")
        public String title;

        @SerializedName("description")
        public String description;
    }
}
