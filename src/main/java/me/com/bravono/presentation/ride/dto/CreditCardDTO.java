/*
 * Plain holder for one card's data as public strings, filled by Gson from the JSON keys in
 * SerializedName and copied field by field by its Parcelable wrapper.
 */
package me.com.bravono.presentation.ride.dto;

import com.google.gson.annotations.SerializedName;

public class CreditCardDTO {

    @SerializedName("id")
    public String id;

    @SerializedName("cvv")
    public String cvv;

    @SerializedName("flag")
    public String flag;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("name")
    public String name;

    @SerializedName("lastDigits")
    public String lastDigits;

    @SerializedName("expireDate")
    public String expireDate;

    @SerializedName("number")
    public String number;

    /**
     * The reader in the wrapper calls this constructor, then sets every field.
     */
    public CreditCardDTO() {}

    /**
     * Leaves every field except id null.
     */
    public CreditCardDTO(String id) {
        this.id = id;
    }
}
