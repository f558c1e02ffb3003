/*
 * Moves a VoucherDTO through a Parcel with everything it holds: a code, a list of services, a
 * message, a list of payment methods and a promotion. write lays these out in that order after the
 * identity int, handing list elements and the promotion to their own wrappers with the same
 * IdentityCollection; read consumes them in the same order. Because services also hold payment
 * methods, a method in a service's list and in the voucher's own list is written in full once and
 * referenced by its int afterwards.
 */
package me.com.bravono.presentation.ride.dto;

import android.os.Parcelable;

import org.parceler.IdentityCollection;

public class VoucherDTO$$Parcelable implements android.os.Parcelable, org.parceler.ParcelWrapper<VoucherDTO> {

    /**
     * The voucher held by this wrapper, used by writeToParcel and getParcel.
     */
    private VoucherDTO voucherDTO$$0;

    public VoucherDTO$$Parcelable(VoucherDTO voucherDTO$$0) {
        this.voucherDTO$$0 = voucherDTO$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(voucherDTO$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(VoucherDTO voucherDTO$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(voucherDTO$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(voucherDTO$$1));
            parcel$$1.writeString(voucherDTO$$1.code);
            // A null list is written as size -1
            if (voucherDTO$$1.servicesAllowed == null) {
                parcel$$1.writeInt(-1);
            } else {
                // The count comes first so that read knows how many ServiceDTO records follow.
                parcel$$1.writeInt(voucherDTO$$1.servicesAllowed.size());
                for (me.com.bravono.presentation.ride.dto.ServiceDTO serviceDTO$$1 : voucherDTO$$1.servicesAllowed) {
                    ServiceDTO$$Parcelable.write(serviceDTO$$1, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            parcel$$1.writeString(voucherDTO$$1.message);
            // The payment method list uses the same count-or-minus-one layout as the services
            // list.
            if (voucherDTO$$1.paymentMethodsAllowed == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(voucherDTO$$1.paymentMethodsAllowed.size());
                for (me.com.bravono.presentation.ride.dto.PaymentMethodDTO paymentMethodDTO$$1 : voucherDTO$$1.paymentMethodsAllowed) {
                    PaymentMethodDTO$$Parcelable.write(paymentMethodDTO$$1, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            // The promotion follows both lists, and read takes it last as well.
            PromotionDTO$$Parcelable.write(voucherDTO$$1.promotion, parcel$$1, flags$$0, identityMap$$0);
        }
    }

    public static VoucherDTO read(android.os.Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        // An instance already seen in this parcel is taken from the identity map
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VoucherDTO) identityMap$$1.get(identity$$1);
        }
        int key$$0 = identityMap$$1.reserve();
        VoucherDTO voucherDTO$$2 = new VoucherDTO();
        identityMap$$1.put(key$$0, voucherDTO$$2);
        voucherDTO$$2.code = parcel$$2.readString();
        // Negative count means null, zero means an empty list.
        int int$$0 = parcel$$2.readInt();
        java.util.ArrayList list$$0;
        if (int$$0 < 0) {
            list$$0 = null;
        } else {
            list$$0 = new java.util.ArrayList(int$$0);
            for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                list$$0.add(ServiceDTO$$Parcelable.read(parcel$$2, identityMap$$1));
            }
        }
        voucherDTO$$2.servicesAllowed = list$$0;
        voucherDTO$$2.message = parcel$$2.readString();
        // This count belongs to paymentMethodsAllowed, because message sits between the two lists.
        int int$$2 = parcel$$2.readInt();
        java.util.ArrayList list$$1;
        if (int$$2 < 0) {
            list$$1 = null;
        } else {
            list$$1 = new java.util.ArrayList(int$$2);
            for (int int$$3 = 0; int$$3 < int$$2; int$$3++) {
                list$$1.add(PaymentMethodDTO$$Parcelable.read(parcel$$2, identityMap$$1));
            }
        }
        voucherDTO$$2.paymentMethodsAllowed = list$$1;
        voucherDTO$$2.promotion = PromotionDTO$$Parcelable.read(parcel$$2, identityMap$$1);
        // Registered under the parcel's identity int once every nested object is read.
        identityMap$$1.put(identity$$1, voucherDTO$$2);
        return voucherDTO$$2;
    }

    public static final Parcelable.Creator<VoucherDTO$$Parcelable> CREATOR = new Parcelable.Creator<VoucherDTO$$Parcelable>() {
        @Override
        public VoucherDTO$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // Begins with an empty map, matching writeToParcel.
            return new VoucherDTO$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public VoucherDTO$$Parcelable[] newArray(int size) {
            return new VoucherDTO$$Parcelable[size];
        }
    };

    @Override
    public VoucherDTO getParcel() {
        // Returns the wrapped voucher itself.
        return voucherDTO$$0;
    }
}
