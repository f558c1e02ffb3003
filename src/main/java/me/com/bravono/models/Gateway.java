/*
 * A payment gateway entry whose fields Gson fills from the JSON keys named in the annotations;
 * being Serializable, it can be stored in a Bundle or Intent extra.
 */
package me.com.bravono.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Gateway implements Serializable {

    @SerializedName("priority")
    public int priority;

    @SerializedName("name")
    public String name;

    @SerializedName("message_new_card")
    public String messageForNewCards;

    @SerializedName("gateway_logo_url")
    public String logoUrl;

    @SerializedName("terms_use")
    public String termsUse;

    @SerializedName("terms_use_url")
    public String termsUseUrl;
}
