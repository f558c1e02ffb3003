/*
 * Holds one ride from the rider's history, with its payment, addresses, rating and receipts, and
 * moves it between three forms: JSON through the @SerializedName keys, a RideHistoryResponse
 * mapped field by field through converting constructors, and an Android Parcel. The response
 * constructor builds each nested type through that type's own converting constructor, and skips
 * any sub-object the response lacks, which then stays null. Every Parcelable class here writes and
 * reads its fields in one fixed order, and its CREATOR rebuilds an instance from that order. A
 * cursor row from the local store supplies only the id and date.
 */
package me.com.bravono.models;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse;
import me.com.bravono.infrastructure.provider.ride.RideContract;
import me.com.bravono.infrastructure.service.utils.core.NumberUtils;
import me.com.bravono.models.enums.FDMBackendStatus;
import me.com.bravono.v2.ui.ride.models.RideFareEstimateV2;
import me.com.bravono.v3.landmark.data.model.LandmarkParam;

/**
 * Ride + payment models
 * **/
public class RideHistory implements Parcelable {

    /**
     * Server id of the ride, and one of only two fields the Cursor constructor fills.
     */
    @SerializedName("_id")
    public String id;
    @SerializedName("info")
    public String info;
    @SerializedName("payment")
    public Payment payment;
    /**
     * For a scheduled ride built from a response this holds the pickup time, not the creation
     * time; in a Parcel a null date travels as -1.
     */
    @SerializedName("created_at")
    public Date createdAt;
    @SerializedName("accepted_by")
    public Driver acceptedBy;
    @SerializedName("address")
    public Address pickupAddress;
    @SerializedName("destination")
    public Address destinationAddress;
    @SerializedName("rating")
    public Rating rating;
    public boolean flagged;
    /** Whether the rider marked this ride's address as a favorite (the recent-addresses list). */
    public boolean favorite;
    @SerializedName("fare_changed")
    public boolean fareChanged;
    @SerializedName("status")
    public String status;
    @SerializedName("invoice_download_url")
    public String invoiceDownloadUrl;
    @SerializedName("line_address")
    public Addresses lineAddresses;
    @SerializedName("rate_driver_configs")
    public RatingConfigs rateDriverConfigs;
    @SerializedName("is_order")
    public boolean isOrder;
    @SerializedName("current_ride_fine")
    public float currentRideFine;

    public String belnefen;

    @SerializedName("landmarks")
    public List<LandmarkParam> landmarks;

    @SerializedName("estimated_fare")
    public RideFareEstimateV2 estimatedFare;
    @SerializedName("ride_receipt")
    public RideReceipt rideReceipt;
    @SerializedName("cancellation_receipt")
    public CancellationReceipt cancellationReceipt;

    @SerializedName("fdm_detection_status")
    public FDMBackendStatus fdmDetectionStatus;

    /**
     * The initializer runs in every constructor, so after response or Parcel construction this is
     * an empty FareBreakdown, never null, and callers can reach serviceFees without checking the
     * holder.
     */
    @SerializedName("fare_breakdown")
    public FareBreakdown fareBreakdown = new FareBreakdown();

    /** The parts of the fare that the receipt lists apart. */
    public static class FareBreakdown {
        /**
         * Boxed Double, so an absent fee stays null and is not read as zero.
         */
        @SerializedName("service_fees")
        public Double serviceFees;
    }

    /**
     * Leaves every field at its default except fareBreakdown, which its initializer fills.
     */
    public RideHistory() {
    }

    /** A row of the local ride store (RideContract): its id and ride date. */
    public RideHistory(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the column, so
        // the query must select both _ID and RIDE_DATE.
        id = cursor.getString(cursor.getColumnIndexOrThrow(RideContract.RideColumns._ID));
        // The ride date column is read as epoch milliseconds.
        createdAt = new Date(cursor.getLong(cursor.getColumnIndexOrThrow(RideContract.RideColumns.RIDE_DATE)));
    }

    /**
     * Converts a server response into this model; each nested object is converted only when
     * present, so every absent one stays null here.
     */
    public RideHistory(RideHistoryResponse otherObject) {
        id  = otherObject.id;
        info  = otherObject.info;
        // The fine comes from the ride level of the response, not from its payment object, and is
        // stored as Payment.cancellationFine; with no payment the ride-level fine is not copied
        // into a Payment.
        payment = (otherObject.payment != null) ?  new Payment(otherObject.payment, otherObject.cancellationFine) : null;

        // Parsed with the device's default locale and time zone; a string in any other layout
        // makes parse throw ParseException, rethrown unchecked below, so one malformed date aborts
        // the whole conversion.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Scheduled rides show their pickup time instead of the creation time
        String rawCreatedAt ;
        // isScheduled is a boxed Boolean; checking null first avoids an unboxing
        // NullPointerException, and null counts as not scheduled.
        if (otherObject.isScheduled != null && otherObject.isScheduled) {
            rawCreatedAt = otherObject.pickupTime;
        } else {
            rawCreatedAt = otherObject.createdAt;
        }

        try {
            // A null raw string gives a null createdAt, which writeToParcel later encodes as -1.
            createdAt = rawCreatedAt != null ?  simpleDateFormat.parse(rawCreatedAt) : null;
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        acceptedBy = (otherObject.acceptedBy != null) ?  new Driver(otherObject.acceptedBy) : null;
        pickupAddress = (otherObject.address != null) ?  new Address(otherObject.address) : null;
        destinationAddress = (otherObject.destination != null) ?  new Address(otherObject.destination) : null;
        estimatedFare = otherObject.estimatedFare;
        invoiceDownloadUrl = otherObject.invoiceDownloadUrl;
        rating = (otherObject.rating != null) ?  new Rating(otherObject.rating) : null;
        fareChanged = otherObject.fareChanged;
        // The response names this field state; its value is copied unchanged, so isCanceled
        // compares against the server's own spelling.
        status = otherObject.state;
        lineAddresses = (otherObject.lineAddress != null) ?  new Addresses(otherObject.lineAddress) : null;
        rideReceipt  = otherObject.rideReceipt;
        cancellationReceipt = otherObject.cancellationReceipt;
        rateDriverConfigs =  otherObject.rateDriverConfigs;
        isOrder = otherObject.isOrder;
        fdmDetectionStatus = otherObject.fdmDetectionStatus;
        currentRideFine = otherObject.currentRideFine;
        // Only pointsEarned is kept from the response belnefen object. The result is null when that
        // object is absent.
        belnefen = otherObject.belnefen != null ? otherObject.belnefen.pointsEarned : null;
        landmarks = otherObject.landmarks;
    }

    /**
     * Exact, case-sensitive match on the status string; it requires status to be non-null.
     */
    public boolean isCanceled() {
        return status.equals("CANCELED");
    }

    // PARCELABLE
    protected RideHistory(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them; reading one out of order
        // shifts every later field.
        id = in.readString();
        info = in.readString();
        payment = in.readParcelable(Payment.class.getClassLoader());
        long tmpCreatedAt = in.readLong();
        // Turns the -1 sentinel written for a null date back into null.
        createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        acceptedBy = in.readParcelable(Driver.class.getClassLoader());
        pickupAddress = in.readParcelable(Address.class.getClassLoader());
        destinationAddress = in.readParcelable(Address.class.getClassLoader());
        rating = in.readParcelable(Rating.class.getClassLoader());
        // Booleans travel as one byte; any nonzero byte reads as true.
        flagged = in.readByte() != 0;
        this.fareChanged = in.readByte() != 0;
        this.status = in.readString();
        this.invoiceDownloadUrl = in.readString();
        this.lineAddresses = in.readParcelable(Addresses.class.getClassLoader());
        this.rateDriverConfigs = in.readParcelable(RatingConfigs.class.getClassLoader());
        this.isOrder = in.readByte() != 0;
        this.currentRideFine = in.readFloat();
        this.belnefen = in.readString();
        // Landmarks are the last entry, matching writeLandmarks at the end of writeToParcel.
        this.landmarks = readLandmarks(in);
    }

    /**
     * Returns null for a null array, an empty array, or one with no LandmarkParam elements; other
     * elements are dropped, so an array of three with one foreign item gives a list of two. Any
     * exception while reading is swallowed and also yields null.
     */
    private List<LandmarkParam> readLandmarks(Parcel in) {
        List<LandmarkParam> landmarks = null;
        try {
            Parcelable[] list = in.readParcelableArray(LandmarkParam.class.getClassLoader());
            if (list != null && list.length != 0) {
                List<LandmarkParam> parcelableLandmarks = new ArrayList<>(list.length);
                for (Parcelable p : list) {
                    if (p instanceof LandmarkParam) {
                        parcelableLandmarks.add((LandmarkParam) p);
                    }
                }
                // An empty result becomes null, so a round trip never produces an empty list.
                landmarks = parcelableLandmarks.isEmpty() ? null : parcelableLandmarks;
            }
        } catch (Exception ignored) { }
        return landmarks;
    }

    /**
     * Writes a null array for a null list, an empty list, or a list holding only nulls, so the
     * reader sees null in each case; null entries are dropped, so a list holding a landmark, a
     * null and another landmark writes two elements.
     */
    private void writeLandmarks(Parcel dest, int flags) {
        try {
            if (this.landmarks == null || this.landmarks.isEmpty()) {
                dest.writeParcelableArray(null, flags);
                return;
            }

            List<LandmarkParam> parcelableLandmarks = new ArrayList<>(this.landmarks.size());
            for (LandmarkParam landmark : this.landmarks) {
                if (landmark != null) {
                    parcelableLandmarks.add(landmark);
                }
            }

            if (parcelableLandmarks.isEmpty()) {
                dest.writeParcelableArray(null, flags);
            } else {
                dest.writeParcelableArray(
                        parcelableLandmarks.toArray(new LandmarkParam[0]),
                        flags
                );
            }
        } catch (Exception e) {
            // The fallback write has its own try so that a second failure does not escape
            // writeToParcel.
            try {
                dest.writeParcelableArray(null, flags);
            } catch (Exception ignored) { }
        }
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the Parcel format; a new field must be added at the same position here
        // and in the Parcel constructor. Fields not written (favorite, estimatedFare, the
        // receipts, fdmDetectionStatus, fareBreakdown) come back at their defaults, fareBreakdown
        // as an empty object.
        dest.writeString(id);
        dest.writeString(info);
        dest.writeParcelable(payment, flags);
        // -1 marks a null date; the reader maps it back to null.
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
        dest.writeParcelable(acceptedBy, flags);
        dest.writeParcelable(pickupAddress, flags);
        dest.writeParcelable(destinationAddress, flags);
        dest.writeParcelable(rating, flags);
        dest.writeByte((byte) (flagged ? 1 : 0));
        dest.writeByte((byte) (fareChanged ? 1 : 0));
        dest.writeString(status);
        dest.writeString(invoiceDownloadUrl);
        dest.writeParcelable(lineAddresses, flags);
        dest.writeParcelable(rateDriverConfigs, flags);
        dest.writeByte((byte) (isOrder ? 1 : 0));
        dest.writeFloat(currentRideFine);
        dest.writeString(belnefen);
        writeLandmarks(dest, flags);
    }

    /**
     * Android calls createFromParcel to rebuild a RideHistory from the written data, and newArray
     * for typed arrays.
     */
    public static final Creator<RideHistory> CREATOR = new Creator<RideHistory>() {
        @Override
        public RideHistory createFromParcel(Parcel in) {
            return new RideHistory(in);
        }

        @Override
        public RideHistory[] newArray(int size) {
            return new RideHistory[size];
        }
    };


    /**
     * The money figures of one ride, plus the card, voucher, promotion and captured transactions
     * that settled it.
     */
    public static class Payment implements Parcelable {
        @SerializedName("pay_method")
        public String payMethod;

        /** The first version's list row: whether its payment type is known. */
        public boolean valid;

        @SerializedName("value")
        public double value;

        @SerializedName("extra_value")
        public double extraValue;

        @SerializedName("final_value")
        public double finalValue;

        @SerializedName("amount_due")
        public double amountDue;

        @SerializedName("amount_paid")
        public double amountPaid;

        @SerializedName("cancellation_fine")
        public double cancellationFine;

        @SerializedName("amount_surcharge")
        public double amountSurcharge;

        @SerializedName("amount_vat")
        public double amountVat;

        @SerializedName("csymbol")
        public String currencySymbol;

        @SerializedName("processed")
        public boolean processed;

        @SerializedName("promotion")
        public Promotion promotion;

        @SerializedName("voucher")
        public Voucher voucher;

        @SerializedName("amount_paid_from_wallet")
        public double amountPaidFromWallet;

        /**
         * The response constructor always sets this to a list, empty when the response has none.
         */
        @SerializedName("captured_transactions")
        public List<CapturedTransaction> capturedTransactions;

        @SerializedName("card_id")
        public String cardId;

        @SerializedName("card_number")
        public String cardNumber;

        @SerializedName("card_flag")
        public String cardFlag;

        @SerializedName("outstanding_balance")
        public double outstandingBalance;

        /**
         * Leaves every amount at zero and every reference null.
         */
        public Payment() {
        }

        /**
         * lineFine is the ride-level fine passed by RideHistory's response constructor; the
         * response payment's own fine, if any, is not used.
         */
        public Payment(RideHistoryResponse.Payment otherObject, double lineFine) {
            cardId = otherObject.cardId;
            cardNumber = otherObject.cardNumber;
            cardFlag = otherObject.cardFlag;
            payMethod = otherObject.payMethod;
            value = otherObject.value;
            extraValue = otherObject.extraValue;
            finalValue = otherObject.finalValue;
            amountDue = otherObject.amountDue;
            amountPaid = otherObject.amountPaid;
            amountSurcharge = otherObject.amountSurcharge;
            outstandingBalance = otherObject.outstandingBalance;
            amountVat = otherObject.amountVat;
            cancellationFine = lineFine;
            processed = otherObject.processed;
            currencySymbol = otherObject.currencySymbol;
            amountPaidFromWallet = NumberUtils.parseDoubleOrZero(otherObject.amountPaidFromWallet);

            // Built before the loop so the list is non-null even when the response has no
            // transactions.
            capturedTransactions = new ArrayList<>();
            if (otherObject.capturedTransactions != null) {
                for (RideHistoryResponse.CapturedTransaction capTrans : otherObject.capturedTransactions) {
                    capturedTransactions.add(new CapturedTransaction(capTrans));
                }
            }

            // The voucher is built first because the promotion below takes its code from it.
            if (otherObject.voucher != null) {
                voucher = new Voucher(otherObject.voucher);
            }
            if (otherObject.promotion != null) {
                // The promotion's code is the voucher's code, or null when there is no voucher;
                // the promotion object in the response does not supply it.
                promotion = new Promotion(otherObject.promotion, otherObject.voucher != null ? voucher.code : null);
            }
        }

        /**
         * Must mirror writeToParcel's order; the card fields and outstandingBalance are not in the
         * parcel, so they read back as null and zero.
         */
        protected Payment(Parcel in) {
            payMethod = in.readString();
            value = in.readDouble();
            extraValue = in.readDouble();
            finalValue = in.readDouble();
            amountDue = in.readDouble();
            amountPaid = in.readDouble();
            cancellationFine = in.readDouble();
            amountSurcharge = in.readDouble();
            amountVat = in.readDouble();
            currencySymbol = in.readString();
            processed = in.readByte() != 0;
            promotion = in.readParcelable(Promotion.class.getClassLoader());
            voucher = in.readParcelable(Voucher.class.getClassLoader());
            amountPaidFromWallet = in.readDouble();
            // A list written as null reads back as null, and an empty one as an empty list.
            capturedTransactions = in.createTypedArrayList(CapturedTransaction.CREATOR);
        }

        public static final Creator<Payment> CREATOR = new Creator<Payment>() {
            @Override
            public Payment createFromParcel(Parcel in) {
                return new Payment(in);
            }

            @Override
            public Payment[] newArray(int size) {
                return new Payment[size];
            }
        };

        public double getAmountDue() {
            // Returns the same value as the public amountDue field.
            return amountDue;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(payMethod);
            dest.writeDouble(value);
            dest.writeDouble(extraValue);
            dest.writeDouble(finalValue);
            dest.writeDouble(amountDue);
            dest.writeDouble(amountPaid);
            dest.writeDouble(cancellationFine);
            dest.writeDouble(amountSurcharge);
            dest.writeDouble(amountVat);
            dest.writeString(currencySymbol);
            dest.writeByte((byte) (processed ? 1 : 0));
            dest.writeParcelable(promotion, flags);
            dest.writeParcelable(voucher, flags);
            dest.writeDouble(amountPaidFromWallet);
            dest.writeTypedList(capturedTransactions);
        }
    }

    /**
     * The star count the rider gave the ride, parceled as one int.
     */
    public static class Rating implements Parcelable {

        @SerializedName("stars")
        public int stars;

        public Rating(RideHistoryResponse.Rating otherObject) {
            stars = otherObject.stars;
        }

        public Rating() {
        }

        protected Rating(Parcel in) {
            stars = in.readInt();
        }

        public static final Creator<Rating> CREATOR = new Creator<Rating>() {
            @Override
            public Rating createFromParcel(Parcel in) {
                return new Rating(in);
            }

            @Override
            public Rating[] newArray(int size) {
                return new Rating[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(stars);
        }
    }

    /**
     * Line-form pickup and destination text of the ride.
     */
    public static class Addresses implements Parcelable {
        @SerializedName("pickup")
        public AddressDetail pickup;
        @SerializedName("destination")
        public AddressDetail destination;

        /**
         * Pickup is converted without a check, so addresses.pickup must be non-null; destination
         * is optional and stays null when absent.
         */
        public Addresses(RideHistoryResponse.Addresses addresses) {
            pickup = new AddressDetail(addresses.pickup);
            if (addresses.destination != null) {
                destination = new AddressDetail(addresses.destination);
            }
        }

        protected Addresses(Parcel in) {
            // A null written by writeParcelable reads back as null, so a missing destination
            // survives a round trip.
            pickup = in.readParcelable(AddressDetail.class.getClassLoader());
            destination = in.readParcelable(AddressDetail.class.getClassLoader());
        }

        public static final Creator<Addresses> CREATOR = new Creator<Addresses>() {
            @Override
            public Addresses createFromParcel(Parcel in) {
                return new Addresses(in);
            }

            @Override
            public Addresses[] newArray(int size) {
                return new Addresses[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(pickup, flags);
            dest.writeParcelable(destination, flags);
        }
    }

    /**
     * Two text lines of one address, copied and parceled as they are.
     */
    public static class AddressDetail implements Parcelable {

        @SerializedName("line_one")
        public String lineOne;

        @SerializedName("line_two")
        public String lineTwo;


        public AddressDetail(RideHistoryResponse.AddressDetail details) {
            lineOne = details.lineOne;
            lineTwo = details.lineTwo;
        }

        protected AddressDetail(Parcel in) {
            lineOne = in.readString();
            lineTwo = in.readString();
        }

        public static final Creator<AddressDetail> CREATOR = new Creator<AddressDetail>() {
            @Override
            public AddressDetail createFromParcel(Parcel in) {
                return new AddressDetail(in);
            }

            @Override
            public AddressDetail[] newArray(int size) {
                return new AddressDetail[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(lineOne);
            dest.writeString(lineTwo);
        }
    }

    /**
     * Type and both discount values are kept as strings, so any number parsing or formatting is
     * left to the code that shows them.
     */
    public static class Discount implements Parcelable {
        @SerializedName("type")
        public String type;

        @SerializedName("discount")
        public String discount;

        @SerializedName("promotion_discount")
        public String promotionDiscount;

        public Discount(RideHistoryResponse.Discount details) {
            type = details.type;
            discount = details.discount;
            promotionDiscount = details.promotionDiscount;
        }

        public Discount() {
        }

        protected Discount(Parcel in) {
            type = in.readString();
            discount = in.readString();
            promotionDiscount = in.readString();
        }

        public static final Creator<Discount> CREATOR = new Creator<Discount>() {
            @Override
            public Discount createFromParcel(Parcel in) {
                return new Discount(in);
            }

            @Override
            public Discount[] newArray(int size) {
                return new Discount[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(discount);
            dest.writeString(promotionDiscount);
        }
    }

    public static class Voucher implements Parcelable {

        @SerializedName("code")
        public String code;

        @SerializedName("discount")
        public Discount discount;

        /**
         * The discount is converted only when present, otherwise it stays null.
         */
        public Voucher(RideHistoryResponse.Voucher details) {
            code = details.code;
            if (details.discount != null) {
                discount = new Discount(details.discount);
            }
        }

        public Voucher() {
        }

        protected Voucher(Parcel in) {
            code = in.readString();
            discount = in.readParcelable(Discount.class.getClassLoader());
        }

        public static final Creator<Voucher> CREATOR = new Creator<Voucher>() {
            @Override
            public Voucher createFromParcel(Parcel in) {
                return new Voucher(in);
            }

            @Override
            public Voucher[] newArray(int size) {
                return new Voucher[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeParcelable(discount, flags);
        }
    }

    /**
     * A promotion applied to the payment, with its discount and the resulting final value.
     */
    public static class Promotion implements Parcelable {

        @SerializedName("promo_id")
        public String promoId;

        @SerializedName("promotion_name")
        public String promotionName;

        @SerializedName("code")
        public String code;

        @SerializedName("discount_amount")
        public double discountAmount;

        @SerializedName("final_value")
        public double finalValue;

        public Promotion() {}

        /**
         * voucherCode may be null when the payment has no voucher, and then code is null too.
         */
        public Promotion(RideHistoryResponse.Promotion promotion, String voucherCode) {
            promoId = promotion.promoId;
            promotionName = promotion.promotionName;
            code = voucherCode;
            discountAmount = promotion.discountAmount;
            finalValue = promotion.finalValue;
        }

        /**
         * Reads in the same order writeToParcel writes: three strings, then two doubles.
         */
        protected Promotion(Parcel in) {
            promoId = in.readString();
            promotionName = in.readString();
            code = in.readString();
            discountAmount = in.readDouble();
            finalValue = in.readDouble();
        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(promoId);
            dest.writeString(promotionName);
            dest.writeString(code);
            dest.writeDouble(discountAmount);
            dest.writeDouble(finalValue);
        }

    }

    /**
     * One transaction captured against the ride's payment.
     */
    public static class CapturedTransaction implements Parcelable {

        @SerializedName("transaction_id")
        public String transactionId;

        @SerializedName("amount")
        public double amount;

        @SerializedName("payment_method")
        public String paymentMethod;

        @SerializedName("vat")
        public double vat;

        @SerializedName("discount_amount")
        public double discountAmount;

        /**
         * discountAmount is not copied here, so it stays zero after conversion, though it is still
         * written to and read from a Parcel.
         */
        public CapturedTransaction(RideHistoryResponse.CapturedTransaction details) {
            transactionId = details.transactionId;
            amount = details.amount;
            paymentMethod = details.paymentMethod;
            vat = details.vat;
        }

        /**
         * Must match writeToParcel's order: id, amount, method, vat, discount.
         */
        protected CapturedTransaction(Parcel in) {
            transactionId = in.readString();
            amount = in.readDouble();
            paymentMethod = in.readString();
            vat = in.readDouble();
            discountAmount = in.readDouble();
        }

        public static final Creator<CapturedTransaction> CREATOR = new Creator<CapturedTransaction>() {
            @Override
            public CapturedTransaction createFromParcel(Parcel in) {
                return new CapturedTransaction(in);
            }

            @Override
            public CapturedTransaction[] newArray(int size) {
                return new CapturedTransaction[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(transactionId);
            dest.writeDouble(amount);
            dest.writeString(paymentMethod);
            dest.writeDouble(vat);
            dest.writeDouble(discountAmount);
        }

    }
}
