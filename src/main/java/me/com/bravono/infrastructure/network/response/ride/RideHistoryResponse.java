/*
 * Models one ride record parsed by Gson and lets it travel between Android components as a
 * Parcelable. The top-level class and each nested class pair a Parcel-reading constructor with
 * writeToParcel. Both must handle the same fields in the same order and with matching types,
 * because a Parcel stores values without names. Nested objects go through writeParcelable, which
 * records the class name so readParcelable can find the matching CREATOR. Landmarks are written
 * last by helper methods that turn empty or failed data into null instead of throwing.
 */
package me.com.bravono.infrastructure.network.response.ride;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.infrastructure.network.response.driver.DriverResponse;
import me.com.bravono.infrastructure.network.response.location.AddressResponse;
import me.com.bravono.infrastructure.service.utils.core.CallbackTypeAdapterFactory;
import me.com.bravono.models.CancellationReceipt;
import me.com.bravono.models.RatingConfigs;
import me.com.bravono.models.RideReceipt;
import me.com.bravono.models.TransactionData;
import me.com.bravono.models.enums.FDMBackendStatus;
import me.com.bravono.v2.ui.ride.models.RideFareEstimateV2;
import me.com.bravono.v3.landmark.data.model.LandmarkParam;

/**
 * Every object field except strings, the list and the boxed Boolean is passed to writeParcelable,
 * so each of those field types must itself implement Parcelable.
 */
public class RideHistoryResponse implements Parcelable {

    @SerializedName("_id")
    public String id;
    @SerializedName("info")
    public String info;
    @SerializedName("payment")
    public Payment payment;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("line_address")
    public Addresses lineAddress;
    @SerializedName("accepted_by")
    public DriverResponse acceptedBy;
    @SerializedName("address")
    public AddressResponse address;
    @SerializedName("invoice_download_url")
    public String invoiceDownloadUrl;
    @SerializedName("destination")
    public AddressResponse destination;
    @SerializedName("ride_receipt")
    public RideReceipt rideReceipt;
    @SerializedName("cancellation_receipt")
    public CancellationReceipt cancellationReceipt;
    @SerializedName("estimated_fare")
    public RideFareEstimateV2 estimatedFare;
    @SerializedName("rating")
    public Rating rating;
    @SerializedName("belnefen")
    public Belnefen belnefen;
    @SerializedName("cancellation_fine")
    public double cancellationFine;
    @SerializedName("fare_changed")
    public boolean fareChanged;
    @SerializedName("state")
    public String state;
    @SerializedName("rate_driver_configs")
    public RatingConfigs rateDriverConfigs;
    @SerializedName("is_order")
    public boolean isOrder;
    @SerializedName("fdm_detection_status")
    public FDMBackendStatus fdmDetectionStatus;
    @SerializedName("current_ride_fine")
    public float currentRideFine;
    @SerializedName("pickup_time")
    public String pickupTime;
    /**
     * Boxed, so Gson leaves null when the key is absent. The Parcel round trip turns that null
     * into false.
     */
    @SerializedName("is_scheduled")
    public Boolean isScheduled;
    @SerializedName("scheduling_state")
    public String schedulingState;
    @SerializedName("service_type")
    public String serviceType;
    @SerializedName("landmarks")
    public List<LandmarkParam> landmarks;
    @SerializedName("transaction_data")
    public TransactionData transactionData;

    /**
     * Used by Gson and by code that builds a record directly. Every field starts as null, zero or
     * false until filled.
     */
    public RideHistoryResponse() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side misaligns every later read. An object field that was null when
     * written comes back null.
     */
    protected RideHistoryResponse(Parcel in) {
        id = in.readString();
        info = in.readString();
        // The class loader lets readParcelable resolve the class name that writeParcelable
        // recorded.
        payment = in.readParcelable(Payment.class.getClassLoader());
        createdAt = in.readString();
        lineAddress = in.readParcelable(Addresses.class.getClassLoader());
        acceptedBy = in.readParcelable(DriverResponse.class.getClassLoader());
        address = in.readParcelable(AddressResponse.class.getClassLoader());
        invoiceDownloadUrl = in.readString();
        destination = in.readParcelable(AddressResponse.class.getClassLoader());
        rideReceipt = in.readParcelable(RideReceipt.class.getClassLoader());
        cancellationReceipt = in.readParcelable(CancellationReceipt.class.getClassLoader());
        estimatedFare = in.readParcelable(RideFareEstimateV2.class.getClassLoader());
        rating = in.readParcelable(Rating.class.getClassLoader());
        belnefen = in.readParcelable(Belnefen.class.getClassLoader());
        // cancellationFine uses double, while currentRideFine below uses float. Each read must
        // match the width of its write.
        cancellationFine = in.readDouble();
        // Booleans travel as one byte, and any non-zero byte reads as true.
        fareChanged = in.readByte() != 0;
        state = in.readString();
        rateDriverConfigs = in.readParcelable(RatingConfigs.class.getClassLoader());
        isOrder = in.readByte() != 0;
        fdmDetectionStatus = in.readParcelable(FDMBackendStatus.class.getClassLoader());
        currentRideFine = in.readFloat();
        pickupTime = in.readString();
        // Read as a primitive and boxed, so isScheduled is never null after a round trip. A null
        // that was written as 0 comes back as false.
        isScheduled = in.readByte() != 0; // Boolean
        schedulingState = in.readString();
        serviceType = in.readString();
        transactionData = in.readParcelable(TransactionData.class.getClassLoader());
        // Must remain the last read, matching writeLandmarks at the end of writeToParcel.
        landmarks = readLandmarks(in);
    }

    /**
     * Rebuilds the list from a Parcelable array and keeps only the LandmarkParam entries. A null
     * or empty array, a result with nothing left, or any exception while reading all yield null,
     * so callers get null rather than an empty list. Example: an array of three in which one entry
     * is another Parcelable type gives a list of two.
     */
    private List<LandmarkParam> readLandmarks(Parcel in) {
        try {
            Parcelable[] parcelables = in.readParcelableArray(LandmarkParam.class.getClassLoader());
            if (parcelables == null || parcelables.length == 0) {
                return null;
            }
            // Sized to the array length, which is the upper bound once non-LandmarkParam entries
            // are skipped.
            List<LandmarkParam> result = new ArrayList<>(parcelables.length);
            for (Parcelable parcelable : parcelables) {
                if (parcelable instanceof LandmarkParam) {
                    result.add((LandmarkParam) parcelable);
                }
            }
            // An all-filtered result is reported as null, the same as no landmarks at all.
            return result.isEmpty() ? null : result;
        } catch (Exception ignored) {
            return null;
        }
    }


    /**
     * Writes fields in the order the Parcel constructor reads them, so the two methods must change
     * together. Nested objects share the caller's flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(info);
        dest.writeParcelable(payment, flags);
        dest.writeString(createdAt);
        dest.writeParcelable(lineAddress, flags);
        dest.writeParcelable(acceptedBy, flags);
        dest.writeParcelable(address, flags);
        dest.writeString(invoiceDownloadUrl);
        dest.writeParcelable(this.destination, flags);
        dest.writeParcelable(rideReceipt, flags);
        dest.writeParcelable(cancellationReceipt, flags);
        dest.writeParcelable(estimatedFare, flags);
        dest.writeParcelable(rating, flags);
        dest.writeParcelable(belnefen, flags);
        // Written with writeDouble, so the constructor must use readDouble at this position.
        dest.writeDouble(cancellationFine);
        // Primitive booleans become byte 1 for true and 0 for false.
        dest.writeByte((byte) (fareChanged ? 1 : 0));
        dest.writeString(state);
        dest.writeParcelable(rateDriverConfigs, flags);
        dest.writeByte((byte) (isOrder ? 1 : 0));
        dest.writeParcelable(fdmDetectionStatus, flags);
        dest.writeFloat(currentRideFine);
        dest.writeString(pickupTime);
        // Boolean.TRUE.equals never unboxes, so a null isScheduled does not throw. Null and false
        // both write 0, and only true writes 1.
        dest.writeByte((byte) (Boolean.TRUE.equals(isScheduled) ? 1 : 0));
        dest.writeString(schedulingState);
        dest.writeString(serviceType);
        dest.writeParcelable(transactionData, flags);
        // This is the last item in the Parcel and mirrors readLandmarks at the end of the
        // constructor.
        writeLandmarks(dest, flags);
    }

    /**
     * Writes landmarks as a LandmarkParam array with null entries removed. It writes a null array
     * when the list is null, empty or all nulls. Example: [a, null, b] is written as a two-element
     * array, and readLandmarks returns [a, b]. An empty list is written as null and reads back as
     * null, not as an empty list.
     */
    private void writeLandmarks(Parcel dest, int flags) {
        try {
            if (landmarks == null || landmarks.isEmpty()) {
                dest.writeParcelableArray(null, flags);
                return;
            }
            // Filters into a new list, so the landmarks field itself is left unchanged.
            List<LandmarkParam> safeLandmarks = new ArrayList<>(landmarks.size());
            for (LandmarkParam item : landmarks) {
                if (item != null) {
                    safeLandmarks.add(item);
                }
            }
            if (safeLandmarks.isEmpty()) {
                dest.writeParcelableArray(null, flags);
                return;
            }
            // toArray with a zero-length LandmarkParam array returns a correctly typed array of
            // the right size for writeParcelableArray.
            dest.writeParcelableArray(safeLandmarks.toArray(new LandmarkParam[0]), flags);
        } catch (Exception ignored) {
            try {
                dest.writeParcelableArray(null, flags);
            } catch (Exception ignoredAgain) {
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray supplies typed arrays.
     */
    public static final Creator<RideHistoryResponse> CREATOR = new Creator<RideHistoryResponse>() {
        @Override
        public RideHistoryResponse createFromParcel(Parcel in) {
            return new RideHistoryResponse(in);
        }

        @Override
        public RideHistoryResponse[] newArray(int size) {
            return new RideHistoryResponse[size];
        }
    };

    /**
     * Besides the Gson and Parcel paths, it implements an after-read callback that replaces a null
     * transaction list.
     */
    public static class Payment implements CallbackTypeAdapterFactory.AfterReadCallback, Parcelable {
        @SerializedName("card_id")
        public String cardId;
        @SerializedName("card_number")
        public String cardNumber;
        @SerializedName("card_flag")
        public String cardFlag;
        @SerializedName("pay_method")
        public String payMethod;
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
        @SerializedName("amount_surcharge")
        public double amountSurcharge;
        @SerializedName("outstanding_balance")
        public double outstandingBalance;
        @SerializedName("amount_vat")
        public double amountVat;
        @SerializedName("amount_paid_from_wallet")
        public String amountPaidFromWallet;
        @SerializedName("captured_transactions")
        public List<CapturedTransaction> capturedTransactions;
        @SerializedName("currency_symbol")
        public String currencySymbol;
        @SerializedName("processed")
        public boolean processed;
        @SerializedName("promotion")
        public Promotion promotion;
        @SerializedName("voucher")
        public Voucher voucher;


        public Payment() {
        }

        /**
         * The field order here must match Payment.writeToParcel exactly, in the same way as the
         * outer class.
         */
        protected Payment(Parcel in) {
            cardId = in.readString();
            cardNumber = in.readString();
            cardFlag = in.readString();
            payMethod = in.readString();
            value = in.readDouble();
            extraValue = in.readDouble();
            finalValue = in.readDouble();
            amountDue = in.readDouble();
            amountPaid = in.readDouble();
            amountSurcharge = in.readDouble();
            outstandingBalance = in.readDouble();
            amountVat = in.readDouble();
            amountPaidFromWallet = in.readString();
            // createTypedArrayList builds each element through CapturedTransaction.CREATOR,
            // because writeTypedList records no class names. A null list is written as a negative
            // count and comes back as null.
            capturedTransactions = in.createTypedArrayList(CapturedTransaction.CREATOR);
            currencySymbol = in.readString();
            processed = in.readByte() != 0;
            promotion = in.readParcelable(Promotion.class.getClassLoader());
            voucher = in.readParcelable(Voucher.class.getClassLoader());
        }

        /**
         * Replaces a null capturedTransactions with an empty list, so code that runs after this
         * callback can iterate without a null check. An existing list, even an empty one, is kept
         * as is.
         */
        @Override
        public void onAfterRead() {
            if (capturedTransactions == null) {
                capturedTransactions = new ArrayList<>();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cardId);
            dest.writeString(cardNumber);
            dest.writeString(cardFlag);
            dest.writeString(payMethod);
            dest.writeDouble(value);
            dest.writeDouble(extraValue);
            dest.writeDouble(finalValue);
            dest.writeDouble(amountDue);
            dest.writeDouble(amountPaid);
            dest.writeDouble(amountSurcharge);
            dest.writeDouble(outstandingBalance);
            dest.writeDouble(amountVat);
            dest.writeString(amountPaidFromWallet);
            // Pairs with createTypedArrayList in the constructor. This method does not replace a
            // null list, so null stays null across the Parcel.
            dest.writeTypedList(capturedTransactions);
            dest.writeString(currencySymbol);
            // Same one-byte encoding as the outer class, where non-zero reads back as true.
            dest.writeByte((byte) (processed ? 1 : 0));
            dest.writeParcelable(promotion, flags);
            dest.writeParcelable(voucher, flags);
        }

        /**
         * Also used indirectly, because the outer class reads a Payment through readParcelable,
         * which locates this CREATOR.
         */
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
    }

    /**
     * Has no no-arg constructor, and neither do AddressDetail, Belnefen, Promotion, Voucher or
     * Discount. Gson creates such classes without running any constructor, so field initializers
     * would not apply. Keep defaults out of the field declarations.
     */
    public static class Addresses implements Parcelable {
        @SerializedName("pickup")
        public AddressDetail pickup;
        @SerializedName("destination")
        public AddressDetail destination;

        /**
         * Reads pickup and then destination, the order writeToParcel uses.
         */
        protected Addresses(Parcel in) {
            pickup = in.readParcelable(AddressDetail.class.getClassLoader());
            destination = in.readParcelable(AddressDetail.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(pickup, flags);
                dest.writeParcelable(destination, flags);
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
    }

    /**
     * Two address lines as plain strings, written and read in the same order.
     */
    public static class AddressDetail implements Parcelable {
        @SerializedName("line_one")
        public String lineOne;
        @SerializedName("line_two")
        public String lineTwo;

        protected AddressDetail(Parcel in) {
            lineOne = in.readString();
            lineTwo = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(lineOne);
            dest.writeString(lineTwo);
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
    }


    /**
     * Unlike most of its neighbours, it has a public no-arg constructor, so code can create an
     * empty rating whose stars value starts at 0.
     */
    public static class Rating implements Parcelable {
        @SerializedName("stars")
        public int stars;

        public Rating() {
        }

        protected Rating(Parcel in) {
            // readInt must stay paired with writeInt, because stars is the only value in this
            // Parcel.
            stars = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(stars);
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
    }

    /**
     * Carries pointsEarned as a string, with no numeric parsing in this class.
     */
    public static class Belnefen implements Parcelable {
        @SerializedName("points_earned")
        public String pointsEarned;

        protected Belnefen(Parcel in) {
            pointsEarned = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(pointsEarned);
        }

        public static final Creator<Belnefen> CREATOR = new Creator<Belnefen>() {
            @Override
            public Belnefen createFromParcel(Parcel in) {
                return new Belnefen(in);
            }

            @Override
            public Belnefen[] newArray(int size) {
                return new Belnefen[size];
            }
        };
    }

    /**
     * Amounts here use float while Payment uses double. Changing a field's type means changing its
     * readFloat and writeFloat together.
     */
    public static class Promotion implements Parcelable{
        @SerializedName("promo_id")
        public String promoId;
        @SerializedName("promotion_name")
        public String promotionName;
        @SerializedName("code")
        public String code;
        @SerializedName("discount_amount")
        public float discountAmount;
        @SerializedName("final_value")
        public float finalValue;

        /**
         * The order is promoId, promotionName, code, discountAmount, finalValue, and it must match
         * writeToParcel.
         */
        protected Promotion(Parcel in) {
            promoId = in.readString();
            promotionName = in.readString();
            code = in.readString();
            discountAmount = in.readFloat();
            finalValue = in.readFloat();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(promoId);
            dest.writeString(promotionName);
            dest.writeString(code);
            dest.writeFloat(discountAmount);
            dest.writeFloat(finalValue);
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
    }

    /**
     * Nests a Discount through writeParcelable, so a null discount round-trips as null.
     */
    public static class Voucher implements Parcelable{
        @SerializedName("code")
        public String code;
        @SerializedName("discount")
        public Discount discount;

        /**
         * The code string is read first and then the Discount, the same order writeToParcel uses.
         */
        protected Voucher(Parcel in) {
            code = in.readString();
            discount = in.readParcelable(Discount.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeParcelable(discount, flags);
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
    }

    /**
     * All three values are strings, and no parsing happens in this class.
     */
    public static class Discount implements Parcelable{
        @SerializedName("type")
        public String type;
        @SerializedName("discount")
        public String discount;
        @SerializedName("promotion_discount")
        public String promotionDiscount;

        protected Discount(Parcel in) {
            type = in.readString();
            discount = in.readString();
            promotionDiscount = in.readString();
        }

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
    }

    /**
     * The element type of Payment.capturedTransactions. Its public no-arg constructor is the one
     * Gson runs when it builds each element.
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

        public CapturedTransaction(){}

        /**
         * The order is transactionId, amount, paymentMethod, vat, and it must match writeToParcel.
         */
        protected CapturedTransaction(Parcel in) {
            transactionId = in.readString();
            amount = in.readDouble();
            paymentMethod = in.readString();
            vat = in.readDouble();
        }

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
        }

        /**
         * Payment's createTypedArrayList calls this CREATOR directly for every element of the
         * list.
         */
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
    }

}
