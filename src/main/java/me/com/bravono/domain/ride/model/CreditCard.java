/*
 * Holds a payment card, with fields mapped by Gson's SerializedName names and a Flag enum that
 * links each card brand to a drawable resource. Three constructors cover a reference by id only, a
 * newly entered card that has no id yet, and a full stored card.
 */
package me.com.bravono.domain.ride.model;

import com.google.gson.annotations.SerializedName;

import me.com.bravono.R;

public class CreditCard {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("number")
    private String number;

    @SerializedName("cvv")
    private String cvv;

    @SerializedName("flag")
    private Flag flag;

    @SerializedName("expireDate")
    private String expireDate;

    @SerializedName("lastDigits")
    private String lastDigits;

    @SerializedName("imageUrl")
    private String imageUrl;

    /**
     * The only field with a setter, so it is the one value that can change after construction.
     */
    private boolean defaultCard;

    public CreditCard(String id) {
        this.id = id;
    }

    /**
     * For a card being entered: id, lastDigits and imageUrl stay null and defaultCard stays false.
     */
    public CreditCard(String name, String cardNumber, String cvv, Flag flag, String expireDate) {
        this.name = name;
        this.number = cardNumber;
        this.cvv = cvv;
        this.flag = flag;
        this.expireDate = expireDate;
    }

    public CreditCard(String id, String name, Flag flag, String lastDigits, String cardNumber, String cvv, String expireDate, String imageUrl, boolean defaultCard) {
        this.id = id;
        this.name = name;
        this.flag = flag;
        this.lastDigits = lastDigits;
        this.number = cardNumber;
        this.cvv = cvv;
        this.expireDate = expireDate;
        this.imageUrl = imageUrl;
        this.defaultCard = defaultCard;
    }

    public String getCvv() {
        return cvv;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public Flag getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLastDigits() {
        return lastDigits;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public boolean isDefaultCard() {
        return defaultCard;
    }

    /**
     * Leaves every field null or false; Gson can use a no-argument constructor like this one to
     * create an instance before filling its fields.
     */
    public CreditCard() {}

    public void setDefaultCard(boolean defaultCard) {
        this.defaultCard = defaultCard;
    }

    public enum Flag {

        VISA(R.drawable.card_visa),
        AMEX(R.drawable.card_amex),
        MASTERCARD(R.drawable.card_master),
        ELO(R.drawable.card_elo),
        DINERS(R.drawable.card_diners);

        /**
         * Starts as null but is always overwritten by the constructor, since each constant passes
         * a drawable resource id.
         */
        private Integer mDrawable = null;

        Flag(Integer drawable) {
            mDrawable = drawable;
        }

        public Integer getDrawable() {
            return mDrawable;
        }
    }
}
