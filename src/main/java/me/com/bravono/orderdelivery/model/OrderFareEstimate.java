/*
 * Models a fare quote for one service type as a minimum-to-maximum range, built by Gson, from a
 * network FareEstimateResponse or from a Parcel. findMatching picks the quote for a service type
 * and voucher out of a list. formatFares and formatRange turn the range into display text, and
 * isSurge reads the surge multiplier. When the minimum and maximum are equal, both format methods
 * give a single amount instead of a range.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import me.com.bravono.infrastructure.network.response.ride.fare.FareEstimateResponse;
import me.com.bravono.infrastructure.service.utils.FareFormatter;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Area;

public class OrderFareEstimate implements Parcelable {

    @SerializedName("minimum_fare")
    public double minimumFare;

    @SerializedName("maximum_fare")
    public double maximumFare;

    /**
     * baseFare, surgeMultiplier and serviceType have no annotation, so Gson maps them by their
     * field names.
     */
    public double baseFare;

    public double surgeMultiplier;

    public String serviceType;

    @SerializedName("first_free_order_voucher")
    public String firstFreeOrderVoucher;

    public OrderFareEstimate() {
    }

    /**
     * Returns the first estimate, in list order, whose service type equals the given one and whose
     * voucher passes matchesVoucher. It returns null when none does, and an empty list gives null.
     */
    public static OrderFareEstimate findMatching(String serviceType, String voucher, List<OrderFareEstimate> estimates, double surgeMultiplier) {
        for (OrderFareEstimate estimate : estimates) {
            if (estimate.serviceType.equals(serviceType) && matchesVoucher(voucher, estimate)) {
                return estimate;
            }
        }

        return null;
    }

    /**
     * A non-empty voucher matches only an estimate carrying the same voucher string. A voucher
     * that StringUtils reports as empty matches only an estimate whose voucher is null, so an
     * estimate tied to a voucher is never chosen without one.
     */
    private static boolean matchesVoucher(String voucher, OrderFareEstimate estimate) {
        return (StringUtils.isNotEmpty(voucher) && voucher.equals(estimate.firstFreeOrderVoucher)) ||
                (StringUtils.isEmpty(voucher) && estimate.firstFreeOrderVoucher == null);
    }

    /**
     * Gives one formatted amount when the fares are equal, and otherwise two, minimum then
     * maximum; a null area leaves the currency symbol blank.
     */
    public String[] formatFares(Area area) {
        String currencySymbol = "";
        if (area != null) {
            currencySymbol = area.currencySymbol;
        }
        // This is an exact double comparison: fares of 12.0 and 12.0 give one entry, while 12.0
        // and 15.0 give two.
        if (minimumFare == maximumFare) {
            return new String[]{CurrencyFormatter.format(false, currencySymbol, minimumFare)};
        }
        return new String[]{CurrencyFormatter.format(false, currencySymbol, minimumFare), CurrencyFormatter.format(false, currencySymbol, maximumFare)};
    }

    /**
     * Equal fares give a single CurrencyFormatter result. Otherwise each end goes through the
     * shared FareFormatter instance and the two are joined as "min - max".
     */
    public String formatRange(String currencySymbol) {
        if (minimumFare == maximumFare) {
            return CurrencyFormatter.format(true, currencySymbol, minimumFare);
        }
        String format = "%s - %s";
        return String.format(format, FareFormatter.getInstance().formatAmount(minimumFare, true), FareFormatter.getInstance().formatAmount(maximumFare, true));
    }

    public boolean isSurge() {
        // Only values strictly above 1 count as surge: 1.0 does not, 1.25 does.
        return surgeMultiplier > 1;
    }

    public OrderFareEstimate(FareEstimateResponse estimate) {
        this.baseFare = estimate.baseFare;
        this.maximumFare = estimate.maximumFare;
        this.minimumFare = estimate.minimumFare;
        this.surgeMultiplier = estimate.surgeMultiplier;
        this.serviceType = estimate.serviceType;
        this.firstFreeOrderVoucher = estimate.firstFreeOrderVoucher;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is minimum, base, maximum, surge, service type, voucher, which differs
        // from the order the fields are declared in; the Parcel constructor follows this write
        // order exactly.
        dest.writeDouble(this.minimumFare);
        dest.writeDouble(this.baseFare);
        dest.writeDouble(this.maximumFare);
        dest.writeDouble(this.surgeMultiplier);
        dest.writeString(this.serviceType);
        dest.writeString(this.firstFreeOrderVoucher);
    }

    protected OrderFareEstimate(Parcel in) {
        this.minimumFare = in.readDouble();
        this.baseFare = in.readDouble();
        this.maximumFare = in.readDouble();
        this.surgeMultiplier = in.readDouble();
        this.serviceType = in.readString();
        this.firstFreeOrderVoucher = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OrderFareEstimate> CREATOR = new Parcelable.Creator<OrderFareEstimate>() {
        @Override
        public OrderFareEstimate createFromParcel(Parcel source) {
            return new OrderFareEstimate(source);
        }

        @Override
        public OrderFareEstimate[] newArray(int size) {
            return new OrderFareEstimate[size];
        }
    };
}
