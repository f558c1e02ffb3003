/*
 * Describes one promotion: its id, description and discount text, a final value, and the rule
 * fields type, discountValue and maxDiscount. applyDiscount chooses the fixed or the percent rule
 * by type and returns the ride amount left after the discount. formatLabel builds the matching
 * localized label from string resources. Promotions are equal when their ids are equal, and
 * hashCode follows the same id.
 */
package me.com.bravono.domain.ride.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.core.CrashReporter;
import me.com.bravono.infrastructure.service.utils.core.NumberUtils;
import me.zalnevia.utilitysdk.util.CurrencyFormatter;

public class Promotion implements Parcelable {
    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel in) {
            return new Promotion(in);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };
    /**
     * The two type values that applyDiscount and formatLabel handle; any other type, null
     * included, takes their default branch.
     */
    public static final String FIXED_TYPE = "fixed";
    public static final String PERCENT_TYPE = "percent";

    @SerializedName("id")
    private String promotionId;
    @SerializedName("description")
    private String description;
    @SerializedName("discount")
    private String discount;
    @SerializedName("finalValue")
    private double finalValue;
    @SerializedName("type")
    private String type;
    @SerializedName("discountValue")
    private float discountValue;
    @SerializedName("maxDiscount")
    private float maxDiscount;

    public Promotion() {
    }

    public Promotion(String promotionId) {
        this.promotionId = promotionId;
    }

    public Promotion(String promotionId, String description, String discount, double finalValue) {
        this.promotionId = promotionId;
        this.description = description;
        this.discount = discount;
        this.finalValue = finalValue;
    }

    public Promotion(String promotionId, String description, String discount, double finalValue, String type, float discountValue, float maxDiscount) {
        this.promotionId = promotionId;
        this.description = description;
        this.discount = discount;
        this.finalValue = finalValue;
        this.type = type;
        this.discountValue = discountValue;
        this.maxDiscount = maxDiscount;
    }

    protected Promotion(Parcel in) {
        promotionId = in.readString();
        description = in.readString();
        discount = in.readString();
        finalValue = in.readDouble();
    }

    /**
     * Applies the smaller of discountValue and maxDiscount, where a maxDiscount of 0 means no cap,
     * and never returns below 0. For example, with discountValue 10 and maxDiscount 5, a ride of
     * 30 gives 25 and a ride of 3 gives 0.
     */
    private float fixedDiscountAmount(float rideAmount) {
        float discount = maxDiscount == 0 || maxDiscount > discountValue ? discountValue : maxDiscount;
        float newAmount = rideAmount - discount;
        if (newAmount > 0) {
            return newAmount;
        }
        return 0;
    }

    /**
     * Returns the amount after the discount, not the discount itself. The saving is discountValue
     * per cent of the ride, capped by a non-zero maxDiscount. For example, 20 per cent of 50 saves
     * 10, so maxDiscount 5 gives 45 and maxDiscount 15 gives 40. A ride smaller than the cap gets
     * the plain percent result.
     */
    private float percentDiscountAmount(float rideAmount) {
        float percentDiscount = (100 - discountValue) * rideAmount / 100;
        float fixedDiscount = maxDiscount;
        float realDiscount;
        if (fixedDiscount == 0 || rideAmount < fixedDiscount || fixedDiscount > ((discountValue / 100) * rideAmount)) {
            realDiscount = percentDiscount;
        } else {
            realDiscount = rideAmount - fixedDiscount;
        }
        return realDiscount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Promotion promotion = (Promotion) o;
        return Objects.equals(promotionId, promotion.promotionId);
    }

    public String getDescription() {
        return description;
    }

    public String getDiscount() {
        return discount;
    }

    /**
     * The fixed label shows discountValue as currency, and the percent label shows it through
     * NumberUtils.formatDouble. afterFixedDiscount appears only in the crash report for an unknown
     * type.
     */
    String formatLabel(@NonNull Context context, @NonNull String currency, @NonNull String afterFixedDiscount) {
        String afterPercentDiscount = NumberUtils.formatDouble(discountValue);
        // String.valueOf turns a null type into the text "null", so the switch falls to default
        // instead of throwing.
        switch (String.valueOf(type)) {
            case FIXED_TYPE:
                return context.getString(R.string.promo_discount_fixed_label, CurrencyFormatter.Companion.format(discountValue, currency, false));
            case PERCENT_TYPE:
                return context.getString(R.string.promo_discount_percent_label, afterPercentDiscount);
            default:
                // An unknown type is reported and shown as "_" rather than failing.
                CrashReporter.reportMessage("Unsupported promotion type (" + type + "). Code: " + afterFixedDiscount);
                return "_";
        }
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return promotionId != null ? promotionId.hashCode() : 0;
    }

    float applyDiscount(float rideAmount) {
        // An unknown or null type leaves the amount unchanged.
        switch (String.valueOf(type)) {
            case FIXED_TYPE:
                return fixedDiscountAmount(rideAmount);
            case PERCENT_TYPE:
                return percentDiscountAmount(rideAmount);
            default:
                return rideAmount;
        }
    }

    /**
     * Writes only promotionId, description, discount and finalValue, in the order that the Parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(promotionId);
        dest.writeString(description);
        dest.writeString(discount);
        dest.writeDouble(finalValue);
    }

}
