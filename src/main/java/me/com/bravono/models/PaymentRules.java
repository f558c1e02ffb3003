/*
 * Holds an area's payment formatting and fare settings, filled by Gson from JSON or copied from a
 * PaymentRulesConfigs. It is Serializable so it can travel with its area. FareEstimate reads
 * roundFareEstimate to decide whether shown amounts are rounded.
 */
package me.com.bravono.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import me.com.bravono.infrastructure.network.response.config.PaymentRulesConfigs;

public class PaymentRules implements Serializable {

    @SerializedName("accepted_credit_cards")
    public String[] acceptedCreditCards;

    /**
     * Defaults to true, which holds when the JSON omits the key because Gson uses the no-arg
     * constructor; finalValueDecimal works the same way.
     */
    @SerializedName("decimal")
    public boolean decimalEnabled = true;

    @SerializedName("thousand_separator")
    public String thousandSeparator;

    @SerializedName("final_value_decimal")
    public boolean finalValueDecimal = true;

    @SerializedName("rounding_mode")
    public String roundingMode;

    @SerializedName("decimal_separator")
    public String decimalSeparator;

    @SerializedName("marginal_fare_with_dropoff")
    public float marginalFareWithDropOff;

    @SerializedName("minimum_fare_without_dropoff")
    public float minFareWithoutDropOff ;

    @SerializedName("ride_ccard_vat_percentage")
    public float rideCreditCardVatPercentage;

    /**
     * Boxed so an absent setting stays null, which FareEstimate treats the same as false.
     */
    @SerializedName("round_fare_estimate")
    public Boolean roundFareEstimate;

    /** Fields the area asks for beside the card (e.g. a CPF), shown on the add-card screen. */
    @SerializedName("extra_fields")
    public PaymentExtraField[] extraFields = new PaymentExtraField[0];

    public PaymentRules() {
    }

    /**
     * Copies each setting from the config, whose accepted card list must be non-null. extraFields
     * is not copied and stays an empty array.
     */
    public PaymentRules(PaymentRulesConfigs config) {
        this.acceptedCreditCards = config.getAcceptedCreditCards().toArray(new String[config.getAcceptedCreditCards().size()]);
        this.decimalEnabled = config.getDecimalEnabled();
        this.thousandSeparator = config.getThousandSeparator();
        this.finalValueDecimal = config.getFinalValueDecimal();
        this.roundingMode = config.getRoundingMode();
        this.decimalSeparator = config.getDecimalSeparator();
        this.marginalFareWithDropOff = config.getMarginalFareWithDropOff();
        this.minFareWithoutDropOff = config.getMinFareWithoutDropOff();
        this.rideCreditCardVatPercentage = config.getRideCreditCardVatPercentage();
        this.roundFareEstimate = config.getRoundFareEstimate();
    }
}
