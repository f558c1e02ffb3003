/*
 * Moves a ServiceDTO through a Parcel, including its list of allowed payment methods. write emits
 * an identity int and, on first sight, description, id, the list as a count followed by one
 * PaymentMethodDTO record per element, and the enabled flag; read rebuilds these in that order.
 * The voucher wrapper calls these statics for its services list. List elements go through
 * PaymentMethodDTO's write and read with the same map, so shared objects stay shared.
 */
package me.com.bravono.presentation.ride.dto;

import android.os.Parcelable;

import org.parceler.IdentityCollection;

public class ServiceDTO$$Parcelable implements android.os.Parcelable, org.parceler.ParcelWrapper<ServiceDTO> {

    /**
     * The service held by this wrapper, used by writeToParcel and getParcel.
     */
    private ServiceDTO serviceDTO$$0;

    public ServiceDTO$$Parcelable(ServiceDTO serviceDTO$$0) {
        this.serviceDTO$$0 = serviceDTO$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(serviceDTO$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(ServiceDTO serviceDTO$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(serviceDTO$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(serviceDTO$$1));
            parcel$$1.writeString(serviceDTO$$1.description);
            parcel$$1.writeString(serviceDTO$$1.id);
            // A null list is written as size -1
            if (serviceDTO$$1.paymentMethodsAllowed == null) {
                parcel$$1.writeInt(-1);
            } else {
                // Example: two methods give the int 2 followed by two records, each either a full
                // record or only an identity int if that method was already written.
                parcel$$1.writeInt(serviceDTO$$1.paymentMethodsAllowed.size());
                for (me.com.bravono.presentation.ride.dto.PaymentMethodDTO paymentMethodDTO$$1 : serviceDTO$$1.paymentMethodsAllowed) {
                    PaymentMethodDTO$$Parcelable.write(paymentMethodDTO$$1, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            // enabled is written last, as 1 or 0.
            parcel$$1.writeInt(serviceDTO$$1.enabled ? 1 : 0);
        }
    }

    public static ServiceDTO read(android.os.Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        // An instance already seen in this parcel is taken from the identity map
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ServiceDTO) identityMap$$1.get(identity$$1);
        }
        int key$$0 = identityMap$$1.reserve();
        ServiceDTO serviceDTO$$2 = new ServiceDTO();
        identityMap$$1.put(key$$0, serviceDTO$$2);
        serviceDTO$$2.description = parcel$$2.readString();
        serviceDTO$$2.id = parcel$$2.readString();
        // A negative count restores a null list, zero an empty list, and a positive count an
        // ArrayList presized to that count.
        int int$$0 = parcel$$2.readInt();
        java.util.ArrayList list$$0;
        if (int$$0 < 0) {
            list$$0 = null;
        } else {
            list$$0 = new java.util.ArrayList(int$$0);
            for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                // Elements come back in the order they were written, so list order is kept.
                list$$0.add(PaymentMethodDTO$$Parcelable.read(parcel$$2, identityMap$$1));
            }
        }
        serviceDTO$$2.paymentMethodsAllowed = list$$0;
        // Only 1 reads as true.
        serviceDTO$$2.enabled = parcel$$2.readInt() == 1;
        // Stored under the parcel's identity int after the list and flag are read.
        identityMap$$1.put(identity$$1, serviceDTO$$2);
        return serviceDTO$$2;
    }

    public static final Parcelable.Creator<ServiceDTO$$Parcelable> CREATOR = new Parcelable.Creator<ServiceDTO$$Parcelable>() {
        @Override
        public ServiceDTO$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // Begins with an empty map, matching writeToParcel.
            return new ServiceDTO$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public ServiceDTO$$Parcelable[] newArray(int size) {
            return new ServiceDTO$$Parcelable[size];
        }
    };

    @Override
    public ServiceDTO getParcel() {
        // Returns the wrapped service itself.
        return serviceDTO$$0;
    }
}
