/*
 * Carries a PaymentDTO through a Parcel together with its voucher, payment method and card. write
 * emits an identity int and, for an instance not yet seen, its own fields interleaved with records
 * produced by the VoucherDTO, PaymentMethodDTO and CreditCardDTO wrappers. read walks the same
 * sequence and calls the matching read methods with the same identity map. Because one map spans
 * the whole payment, an object reached twice is written once and read back as one shared instance.
 */
package me.com.bravono.presentation.ride.dto;

import android.os.Parcelable;

import org.parceler.IdentityCollection;

public class PaymentDTO$$Parcelable implements android.os.Parcelable, org.parceler.ParcelWrapper<PaymentDTO>{

    /**
     * The payment held by this wrapper; writeToParcel starts from it and getParcel returns it.
     */
    private PaymentDTO paymentDTO$$0;

    public PaymentDTO$$Parcelable(PaymentDTO paymentDTO$$0) {
        this.paymentDTO$$0 = paymentDTO$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(paymentDTO$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Nested DTOs go through their own write with the same identity map and flags, so all objects
     * in one payment draw their identity ints from the same IdentityCollection.
     */
    public static void write(PaymentDTO paymentDTO$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(paymentDTO$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(paymentDTO$$1));
            // The boolean goes out as an int, 1 for true and 0 for false.
            parcel$$1.writeInt(paymentDTO$$1.processed ? 1 : 0);
            // Order matters for sharing: the voucher goes before paymentMethod, so if
            // paymentMethod is also in the voucher's allowed list, its full record sits inside the
            // voucher and this slot carries only its identity int.
            VoucherDTO$$Parcelable.write(paymentDTO$$1.voucher, parcel$$1, flags$$0, identityMap$$0);
            PaymentMethodDTO$$Parcelable.write(paymentDTO$$1.paymentMethod, parcel$$1, flags$$0, identityMap$$0);
            parcel$$1.writeString(paymentDTO$$1.currencySymbol);
            // tip is the only numeric value and is written with writeDouble; the three amounts
            // after the card are strings.
            parcel$$1.writeDouble(paymentDTO$$1.tip);
            CreditCardDTO$$Parcelable.write(paymentDTO$$1.creditCard, parcel$$1, flags$$0, identityMap$$0);
            parcel$$1.writeString(paymentDTO$$1.finalValue);
            parcel$$1.writeString(paymentDTO$$1.value);
            parcel$$1.writeString(paymentDTO$$1.extraValue);
        }
    }

    public static PaymentDTO read(android.os.Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        // An instance already seen in this parcel is taken from the identity map
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PaymentDTO) identityMap$$1.get(identity$$1);
        }
        int key$$0 = identityMap$$1.reserve();
        PaymentDTO paymentDTO$$2 = new PaymentDTO();
        identityMap$$1.put(key$$0, paymentDTO$$2);
        // Only 1 reads as true; a stored 0, or any other int, gives false.
        paymentDTO$$2.processed = parcel$$2.readInt() == 1;
        // Each nested read consumes exactly what its matching write produced, so these calls must
        // follow the write order slot for slot.
        paymentDTO$$2.voucher = VoucherDTO$$Parcelable.read(parcel$$2, identityMap$$1);
        paymentDTO$$2.paymentMethod = PaymentMethodDTO$$Parcelable.read(parcel$$2, identityMap$$1);
        paymentDTO$$2.currencySymbol = parcel$$2.readString();
        paymentDTO$$2.tip = parcel$$2.readDouble();
        paymentDTO$$2.creditCard = CreditCardDTO$$Parcelable.read(parcel$$2, identityMap$$1);
        paymentDTO$$2.finalValue = parcel$$2.readString();
        paymentDTO$$2.value = parcel$$2.readString();
        paymentDTO$$2.extraValue = parcel$$2.readString();
        // Stored under the parcel's identity int only after all nested objects are read.
        identityMap$$1.put(identity$$1, paymentDTO$$2);
        return paymentDTO$$2;
    }

    public static final Parcelable.Creator<PaymentDTO$$Parcelable> CREATOR = new Parcelable.Creator<PaymentDTO$$Parcelable>() {
        @Override
        public PaymentDTO$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // Reading starts from an empty map, matching the empty map used by writeToParcel.
            return new PaymentDTO$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public PaymentDTO$$Parcelable[] newArray(int size) {
            return new PaymentDTO$$Parcelable[size];
        }
    };

    @Override
    public PaymentDTO getParcel() {
        // Returns the wrapped payment itself.
        return paymentDTO$$0;
    }
}
