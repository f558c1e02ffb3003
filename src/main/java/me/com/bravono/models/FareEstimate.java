/*
 * Holds one service's fare estimate, filled by Gson from JSON, from a network FareEstimate2
 * response or from a Parcel, and turns it into the amounts and strings the ride screens show.
 * Amounts "with VAT" are the fare, min or max plus vatAmount and surcharge, summed and rounded to
 * two decimals by roundSum. Every getter of a shown amount then rounds again through FareFormatter
 * when the current area's payment rules ask for it. applyPromotion stores a voucher-discounted
 * final fare and bounds, while applyBenefit and the discount helpers return a benefit-reduced fare
 * without storing it. writeToParcel and the Parcel constructor must keep one shared field order.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.domain.ride.model.RouteV2;
import me.com.bravono.domain.ride.model.Voucher;
import me.com.bravono.infrastructure.network.response.ride.RideEstimateResponse;
import me.com.bravono.infrastructure.service.utils.core.NumberUtils;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.infrastructure.service.utils.FareFormatter;
import me.com.bravono.utils.LanguageUtils;

public class FareEstimate implements Parcelable {

    /**
     * FIXED and PERCENTAGE are matched against benefit.valueType in applyBenefit, and DISCOUNT
     * against benefit.type in formatFare.
     */
    public static final String FIXED = "fixed";
    public static final String PERCENTAGE = "percentage";
    public static final String DISCOUNT = "discount";

    @SerializedName("fareValue")
    public float fareValue;

    @SerializedName("maxFare")
    public float maxFare;

    @SerializedName("minFare")
    public float minFare;

    /**
     * Fare after VAT, surcharge and any voucher; set by the response constructor, applyPromotion
     * and resetFinalFare, and read through getFinalFare.
     */
    @SerializedName("finalFareValue")
    public float finalFareValue;

    /**
     * Surge multiplier, which the response constructor rounds to two decimals.
     */
    @SerializedName("multiplier")
    public double multiplier;

    @SerializedName("discrimination_multiplier")
    public double discriminationMultiplier = 0.0d;

    @SerializedName("serviceType")
    public String serviceType;

    @SerializedName("promotionId")
    public String promotionId;

    @SerializedName("serviceFilter")
    public String serviceFilter;

    @SerializedName("dynamicDiscount")
    public String dynamicDiscount;

    @SerializedName("currencySymbol")
    public String currencySymbol;

    @SerializedName("currencyCode")
    public String currencyCode;

    @SerializedName("vatAmount")
    public float vatAmount;

    @SerializedName("surcharge")
    public float surcharge;

    @SerializedName("duration")
    public float duration;

    @SerializedName("distance")
    public float distance;

    @SerializedName("maneuvers")
    public List<RouteV2> maneuvers;


    @SerializedName("route")
    public List<Position> route;

    /**
     * Voucher-discounted bounds that stay zero until applyPromotion applies a voucher; a null
     * voucher leaves them as they were.
     */
    @SerializedName("discountedMin")
    public float discountedMin;

    @SerializedName("discountedMax")
    public float discountedMax;

    @SerializedName("abTestingEnabled")
    public boolean abTestingEnabled;

    @SerializedName("fareDefaultFormat")
    public String fareDefaultFormat;

    /** The fare is a fixed upfront price; read from JSON only (not parceled). */
    @SerializedName("upfront")
    public boolean upfront;

    @SerializedName("en")
    public String englishLabel;

    @SerializedName("ar")
    public String arabicLabel;

    @SerializedName("fare_id")
    public String fareId;

    public String label;

    /**
     * Must be non-null for getBenefitValue, formatFare and formatBenefit. It is not written to the
     * Parcel, so a parceled copy comes back with it null.
     */
    @SerializedName("benefit")
    public RideEstimateResponse.RideBenefit benefit;


    /**
     * Empty constructor for Gson and for callers that set fields directly.
     */
    public FareEstimate() {

    }
    public FareEstimate(float fareValue) {
        this.fareValue = fareValue;
    }

    /**
     * Copies a network estimate and derives finalFareValue as the rounded sum of fare, VAT and
     * surcharge, before any voucher and without area rounding. For example, fare 10, VAT 1.5 and
     * surcharge 0.25 give 11.75. discountedMin and discountedMax stay zero.
     */
    public FareEstimate(RideEstimateResponse.FareEstimate2 fareEstimate){
        fareValue = fareEstimate.fareValue;
        maxFare = fareEstimate.maxFare;
        minFare = fareEstimate.minFare;
        multiplier = NumberUtils.roundToTwoDecimals(fareEstimate.surgeMultiplier);
        discriminationMultiplier=NumberUtils.roundToTwoDecimals(fareEstimate.discriminationMultiplier);
        serviceType = fareEstimate.serviceType;
        promotionId = fareEstimate.promotionId;
        serviceFilter = fareEstimate.serviceFilter;
        dynamicDiscount = fareEstimate.dynamicDiscount;
        currencySymbol = fareEstimate.currencySymbol;
        currencyCode = fareEstimate.currencyCode;
        vatAmount = fareEstimate.vatAmount;
        surcharge = fareEstimate.surcharge;
        finalFareValue = roundSum(fareValue, vatAmount, surcharge);
        benefit = fareEstimate.benefit;
        fareId = fareEstimate.fareId;
    }

    /**
     * Reads in exactly the order writeToParcel writes, including vatAmount and surcharge twice;
     * the second pair overwrites the first with the same values. Changing the order on one side
     * shifts every later field. discriminationMultiplier, upfront, label and benefit are not read.
     */
    protected FareEstimate(Parcel in) {
        this.minFare = in.readFloat();
        this.fareValue = in.readFloat();
        this.maxFare = in.readFloat();
        this.finalFareValue = in.readFloat();
        this.multiplier = in.readDouble();
        this.serviceType = in.readString();
        this.promotionId = in.readString();
        this.serviceFilter = in.readString();
        this.dynamicDiscount = in.readString();
        this.currencySymbol = in.readString();
        this.currencyCode = in.readString();
        this.vatAmount = in.readFloat();
        this.surcharge = in.readFloat();
        this.duration = in.readFloat();
        this.distance = in.readFloat();
        this.maneuvers = in.createTypedArrayList(RouteV2.CREATOR);
        this.route = in.createTypedArrayList(Position.CREATOR);
        this.vatAmount = in.readFloat();
        this.surcharge = in.readFloat();
        this.discountedMin = in.readFloat();
        this.discountedMax = in.readFloat();
        this.abTestingEnabled = in.readByte() != 0;
        this.fareDefaultFormat = in.readString();
        this.englishLabel = in.readString();
        this.arabicLabel = in.readString();
        this.fareId = in.readString();
    }

    /**
     * Discounts the fare and both bounds, each taken with VAT and area rounding. Each call
     * therefore starts from the base amounts, not from an already discounted finalFareValue.
     */
    private void applyVoucher(Voucher voucher) {
        finalFareValue = voucher.calculateDiscount(getFareValueWithVat());
        discountedMin = voucher.calculateDiscount(getMinFareWithVat());
        discountedMax = voucher.calculateDiscount(getMaxFareWithVat());
    }

    /**
     * True only when a current area exists and its payment rules have roundFareEstimate set to
     * true; a missing area, rules or flag means no rounding. It is checked on every getter call,
     * so results follow whichever area is current at that moment.
     */
    private boolean shouldRoundFare(){
        Area area = AreaManager.getInstance().getCurrentArea();
        if(area!=null&&area.paymentRules!=null&&area.paymentRules.roundFareEstimate!=null){
            boolean result = area.paymentRules.roundFareEstimate;
            if(result) return true;
            else return false;
        }else{
            return false;
        }
    }


    /**
     * Returns the first estimate whose serviceType equals the given one, or null when none does.
     * An element with a null serviceType throws NullPointerException.
     */
    public static FareEstimate findByServiceType(String serviceType, List<FareEstimate> fareEstimateList) {
        for (FareEstimate fareEstimate : fareEstimateList) {
            if(fareEstimate.serviceType.equals(serviceType))
                return fareEstimate;
        }
        return null;
    }

    /**
     * Restores only finalFareValue; the discounted bounds keep any earlier voucher values.
     */
    private void resetFinalFare() {
        this.finalFareValue = getFareValueWithVat();
    }

    /**
     * A null voucher resets the final fare. With a service filter and a voucher limited to named
     * services, the voucher applies only when a name matches the filter ignoring case: filter
     * "ECONOMY" with names ["economy"] applies it, and names ["premium"] change nothing. A null
     * filter, or a voucher with no names, applies it unconditionally.
     */
    public void applyPromotion(String serviceFilter, Voucher voucher) {
        if(voucher == null) {
            resetFinalFare();
        }
        else if(serviceFilter != null && !voucher.getServicesNames().isEmpty()) {
            for (String name : voucher.getServicesNames()) {
                if(name.equalsIgnoreCase(serviceFilter)){
                    applyVoucher(voucher);
                }
            }
        }
        else {
            applyVoucher(voucher);
        }
    }

    /**
     * Sums the three floats, prints the sum with Float.toString and rounds that decimal text
     * half-up to two places, so rounding follows the digits the float prints as. For example, 10 +
     * 0.125 + 0 prints "10.125" and becomes 10.13. No area rounding is applied here.
     */
    public float roundSum(float fareValue, float vatAmount, float surcharge) {
        String s = Float.toString(fareValue + vatAmount + surcharge);
        BigDecimal bd = new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
        return bd.floatValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Switches on benefit.valueType, so a null valueType throws NullPointerException. Any other
     * type ignores the passed fare and returns the full fare with VAT.
     */
    public float applyBenefit(RideEstimateResponse.RideBenefit benefit, float fareValue) {
        switch (benefit.valueType) {
            case PERCENTAGE: return discountPercentage(fareValue, benefit);
            case FIXED: return discountFixed(fareValue, benefit);
        }
        return getFareValueWithVat();
    }

    /**
     * The estimate in the area's currency: one amount when the bounds are equal, else "min - max".
     * A null area leaves the currency symbol empty.
     */
    public String getFormattedPrice(Area area) {
        String currency = area != null ? area.currencySymbol : "";
        // Compares the already rounded bounds, so bounds that differ only before area rounding
        // print as one amount.
        if (getDiscountedMin() == getDiscountedMax()) {
            return CurrencyFormatter.format(false, currency, getDiscountedMin());
        }
        return String.format("%s - %s", CurrencyFormatter.format(false, currency, getDiscountedMin()),
                CurrencyFormatter.format(false, currency, getDiscountedMax()));
    }

    /**
     * Returns the stored voucher bound, rounded by FareFormatter when the area asks for it;
     * getDiscountedMin works the same way.
     */
    public float getDiscountedMax() {
        if(shouldRoundFare()) {
            return FareFormatter.getSharedInstance().toRoundedFloat(FareFormatter.getSharedInstance().floatToDouble(discountedMax));
        }
        return discountedMax; }

    public float getDiscountedMin() {
        if(shouldRoundFare()) {
            return FareFormatter.getSharedInstance().toRoundedFloat(FareFormatter.getSharedInstance().floatToDouble(discountedMin));
        }
        return discountedMin;
    }

    /**
     * Clamped at zero: a fare of 5 with a fixed value of 8 gives 0.
     */
    public float discountFixed(float fareValue, RideEstimateResponse.RideBenefit benefit) {
        float discountedFare = fareValue - benefit.value;
        return Math.max(discountedFare, 0f);
    }

    /**
     * A maxCap of 0 means no cap, and the result is not clamped at zero. For example, a fare of 50
     * at 20% gives a discount of 10: the result is 42 with maxCap 8, and 40 with maxCap 0 or 15.
     */
    public float discountPercentage(float fareValue, RideEstimateResponse.RideBenefit benefit) {
        float discount = fareValue * benefit.value / 100;
        if (benefit.maxCap != 0 && !(discount <= benefit.maxCap)) {
            return fareValue - benefit.maxCap;
        } else {
            return fareValue - discount;
        }
    }

    /**
     * Returns finalFareValue as stored, rounded through FareFormatter only when shouldRoundFare is
     * true.
     */
    public float getFinalFare() {
        if(shouldRoundFare()) {
            return FareFormatter.getSharedInstance().toRoundedFloat(FareFormatter.getSharedInstance().floatToDouble(finalFareValue));
        }
        return finalFareValue;
    }

    /**
     * Adds VAT and surcharge to the max fare, rounds to two decimals, then applies area rounding
     * when enabled; the min and base fare getters follow the same two steps.
     */
    public float getMaxFareWithVat() {
        float f =  roundSum(maxFare, vatAmount, surcharge);
        if(shouldRoundFare()) {
            return FareFormatter.getSharedInstance().toRoundedFloat(FareFormatter.getSharedInstance().floatToDouble(f));
        }
        return f;
    }
    public float getMinFareWithVat() {
       float f =  roundSum(minFare, vatAmount, surcharge);
        if(shouldRoundFare()) {
            return FareFormatter.getSharedInstance().toRoundedFloat(FareFormatter.getSharedInstance().floatToDouble(f));
        }
        return f;
    }

    /**
     * Returns the benefit's cap, not its value, area-rounded when enabled. benefit must be
     * non-null.
     */
    public float getBenefitValue(){
        if(shouldRoundFare()) {
            return FareFormatter.getSharedInstance().toRoundedFloat(FareFormatter.getSharedInstance().floatToDouble(benefit.maxCap));
        }
        return benefit.maxCap;
    }

    /**
     * A discount benefit shows only the symbol and the final fare. Otherwise both formatted
     * amounts are joined, with the final fare last in an Arabic locale and first elsewhere.
     * benefit and its type must be non-null.
     */
    public String formatFare(String formattedFareValue, String currencySymbol, String formattedFinalFareValue) {
        if(benefit.type.equals(DISCOUNT)) {
            return currencySymbol + " " + formattedFinalFareValue;
        } else {
            return LanguageUtils.isArabicLocale() ? formattedFareValue + " " + formattedFinalFareValue : formattedFinalFareValue + " " + formattedFareValue;
        }
    }

    /** The fare with VAT in the area's currency, as a service card shows it. */
    public String formatFor(Area area) {
        return CurrencyFormatter.format(true, area != null ? area.currencySymbol : null, getFareValueWithVat());
    }

    /**
     * The benefit's line: "<save> <amount>" for a discount, "<amount> <cashback>" otherwise.
     * benefit must be non-null.
     */
    public String formatBenefit(String cashback, String save, String amount) {
        return "discount".equals(benefit.type) ? save + " " + amount : amount + " " + cashback;
    }

    /**
     * The base amount for resetFinalFare, applyVoucher and applyBenefit's fallback.
     */
    public float getFareValueWithVat() {
        float f = roundSum(fareValue, vatAmount, surcharge);
        if(shouldRoundFare()) {
            return FareFormatter.getSharedInstance().toRoundedFloat(FareFormatter.getSharedInstance().floatToDouble(f));
        }
        return f;
    }

    /**
     * This order is the contract with the Parcel constructor; any added field must go in the same
     * place on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.minFare);
        dest.writeFloat(this.fareValue);
        dest.writeFloat(this.maxFare);
        dest.writeFloat(this.finalFareValue);
        dest.writeDouble(this.multiplier);
        dest.writeString(this.serviceType);
        dest.writeString(this.promotionId);
        dest.writeString(this.serviceFilter);
        dest.writeString(this.dynamicDiscount);
        dest.writeString(this.currencySymbol);
        dest.writeString(this.currencyCode);
        dest.writeFloat(this.vatAmount);
        dest.writeFloat(this.surcharge);
        dest.writeFloat(this.duration);
        dest.writeFloat(this.distance);
        dest.writeTypedList(this.maneuvers);
        dest.writeTypedList(this.route);
        dest.writeFloat(this.vatAmount);
        dest.writeFloat(this.surcharge);
        dest.writeFloat(this.discountedMin);
        dest.writeFloat(this.discountedMax);
        dest.writeByte((byte) (abTestingEnabled ? 1 : 0));
        dest.writeString(this.fareDefaultFormat);
        dest.writeString(this.englishLabel);
        dest.writeString(this.arabicLabel);
        dest.writeString(this.fareId);
    }

    /**
     * Rebuilds estimates through the Parcel constructor.
     */
    public static final Parcelable.Creator<FareEstimate> CREATOR = new Parcelable.Creator<FareEstimate>() {
        @Override
        public FareEstimate createFromParcel(Parcel source) {
            return new FareEstimate(source);
        }

        @Override
        public FareEstimate[] newArray(int size) {
            return new FareEstimate[size];
        }
    };
}
