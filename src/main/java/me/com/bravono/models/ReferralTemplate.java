/*
 * Holds a referral text together with the locale it is written for, filled by Gson.
 */
package me.com.bravono.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReferralTemplate implements Serializable {


    @SerializedName("text")
    public String text;

    @SerializedName("locale")
    public String locale;

}
