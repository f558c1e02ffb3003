/*
 * Models a credit card that Java can serialize, built either from raw entry fields or from a
 * stored CreditCardRecord and convertible back into a record. The record constructor copies id,
 * lastDigits, name, favorite and image, and sets flag only for known brands.
 */
package me.com.bravono.models;

import java.io.Serializable;
import java.util.Locale;

import me.com.bravono.infrastructure.database.CreditCardRecord;

public class CreditCard implements Serializable {

    public String id;

    public String name;

    public String flag;

    public String number;

    public String cvv;

    public String expireDate;

    public String lastDigits;

    public String image;

    public boolean favorite;

    public CreditCard() {
    }

    public CreditCard(String name, String flag, String number, String cvv, String expireDate) {
        this.name = name;
        this.flag = flag;
        this.number = number;
        this.cvv = cvv;
        this.expireDate = expireDate;
    }

    public CreditCard(CreditCardRecord record) {
        this.id = record.cardId;
        this.lastDigits = record.lastDigits;
        this.name = record.name;
        this.favorite = record.favorite;
        this.image = record.image;
        // Upper-cases the stored flag with Locale.ROOT, so locale case rules such as the Turkish
        // dotless i cannot change the match. "visa" becomes "VISA", and any other brand leaves
        // flag null.
        switch (record.flag.toUpperCase(Locale.ROOT)) {
            case "VISA":
                flag = "VISA";
                break;
            case "MASTERCARD":
                flag = "MASTERCARD";
                break;
            case "DINERS":
                flag = "DINERS";
                break;
            case "ELO":
                flag = "ELO";
                break;
            case "AMEX":
                flag = "AMEX";
                break;
        }
    }

    public CreditCardRecord toRecord() {
        // Only the fields a record holds are passed, so number, cvv and expireDate are not stored.
        return CreditCardRecord.create(this.id, this.name, this.flag, this.lastDigits, this.image, this.favorite);
    }
}
