/*
 * Moves a PaymentMethodDTO through a Parcel as an identity int, followed on first sight by
 * description and id. The static write and read are also called by the payment, service and
 * voucher wrappers with their own shared map. A method object listed in several places of one
 * parcel is therefore written in full once and read back as a single shared instance.
 */
package me.com.bravono.presentation.ride.dto;

import android.os.Parcelable;

import org.parceler.IdentityCollection;

public class PaymentMethodDTO$$Parcelable implements android.os.Parcelable, org.parceler.ParcelWrapper<PaymentMethodDTO> {

    /**
     * The payment method held by this wrapper, written by writeToParcel and returned by getParcel.
     */
    private PaymentMethodDTO paymentMethodDTO$$0;

    public PaymentMethodDTO$$Parcelable(PaymentMethodDTO paymentMethodDTO$$0) {
        this.paymentMethodDTO$$0 = paymentMethodDTO$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(paymentMethodDTO$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(PaymentMethodDTO paymentMethodDTO$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(paymentMethodDTO$$1);
        if (identity$$0 != -1) {
            // An instance already in the map is written as its int alone. For example, a method
            // that appears in a service's allowed list and again in a voucher's list is written in
            // full only at its first occurrence.
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(paymentMethodDTO$$1));
            // description comes before id, and read must take them in that order.
            parcel$$1.writeString(paymentMethodDTO$$1.description);
            parcel$$1.writeString(paymentMethodDTO$$1.id);
        }
    }

    public static PaymentMethodDTO read(android.os.Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        // An instance already seen in this parcel is taken from the identity map
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PaymentMethodDTO) identityMap$$1.get(identity$$1);
        }
        // The instance is registered before its strings are read and again under the parcel's
        // identity int once they are set.
        int key$$0 = identityMap$$1.reserve();
        PaymentMethodDTO paymentMethodDTO$$2 = new PaymentMethodDTO();
        identityMap$$1.put(key$$0, paymentMethodDTO$$2);
        paymentMethodDTO$$2.description = parcel$$2.readString();
        paymentMethodDTO$$2.id = parcel$$2.readString();
        identityMap$$1.put(identity$$1, paymentMethodDTO$$2);
        return paymentMethodDTO$$2;
    }

    public static final Parcelable.Creator<PaymentMethodDTO$$Parcelable> CREATOR = new Parcelable.Creator<PaymentMethodDTO$$Parcelable>() {
        @Override
        public PaymentMethodDTO$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // Each createFromParcel uses a new IdentityCollection, so identities are never shared between
            // separate parcels.
            return new PaymentMethodDTO$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public PaymentMethodDTO$$Parcelable[] newArray(int size) {
            return new PaymentMethodDTO$$Parcelable[size];
        }
    };

    @Override
    public PaymentMethodDTO getParcel() {
        // Returns the wrapped method itself.
        return paymentMethodDTO$$0;
    }
}
