/*
 * Wraps a CreditCardDTO so Android can pass it in a Parcel. writeToParcel and CREATOR each start a
 * fresh IdentityCollection and hand off to the static write and read, and the payment wrapper also
 * calls these for a nested card. write emits an identity int and, the first time an instance is
 * seen, its eight string fields. read takes the int back and either returns the instance already
 * built for it or builds a new one from the eight strings. The writeString order in write and the
 * readString order in read must stay the same, or values land in the wrong fields.
 */
package me.com.bravono.presentation.ride.dto;

import android.os.Parcelable;

import org.parceler.IdentityCollection;

public class CreditCardDTO$$Parcelable implements android.os.Parcelable, org.parceler.ParcelWrapper<CreditCardDTO> {

    /**
     * The card held by this wrapper; writeToParcel starts from it and getParcel hands it back.
     */
    private CreditCardDTO creditCardDTO$$0;

    public CreditCardDTO$$Parcelable(CreditCardDTO creditCardDTO$$0) {
        this.creditCardDTO$$0 = creditCardDTO$$0;
    }

    @Override
    public int describeContents() {
        // Nothing here is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // Every top-level write starts with a new IdentityCollection, so identity ints are only shared inside
        // this one parcel.
        write(creditCardDTO$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * If getKey returns anything other than -1, only that int is written. Otherwise the int from put is
     * written, followed by the eight strings.
     */
    public static void write(CreditCardDTO creditCardDTO$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(creditCardDTO$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(creditCardDTO$$1));
            // The wire order is number, cvv, flag, imageUrl, name, lastDigits, expireDate, id,
            // which differs from declaration order; read must take the strings in exactly this
            // sequence. Parcel strings may be null and come back as null.
            parcel$$1.writeString(creditCardDTO$$1.number);
            parcel$$1.writeString(creditCardDTO$$1.cvv);
            parcel$$1.writeString(creditCardDTO$$1.flag);
            parcel$$1.writeString(creditCardDTO$$1.imageUrl);
            parcel$$1.writeString(creditCardDTO$$1.name);
            parcel$$1.writeString(creditCardDTO$$1.lastDigits);
            parcel$$1.writeString(creditCardDTO$$1.expireDate);
            parcel$$1.writeString(creditCardDTO$$1.id);
        }
    }

    public static CreditCardDTO read(android.os.Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        // An instance already seen in this parcel is taken from the identity map
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CreditCardDTO) identityMap$$1.get(identity$$1);
        }
        // The new instance is registered under a reserved key before any field is read, so the map
        // already holds it while it is being filled.
        int key$$0 = identityMap$$1.reserve();
        CreditCardDTO creditCardDTO$$2 = new CreditCardDTO();
        identityMap$$1.put(key$$0, creditCardDTO$$2);
        creditCardDTO$$2.number = parcel$$2.readString();
        creditCardDTO$$2.cvv = parcel$$2.readString();
        creditCardDTO$$2.flag = parcel$$2.readString();
        creditCardDTO$$2.imageUrl = parcel$$2.readString();
        creditCardDTO$$2.name = parcel$$2.readString();
        creditCardDTO$$2.lastDigits = parcel$$2.readString();
        creditCardDTO$$2.expireDate = parcel$$2.readString();
        creditCardDTO$$2.id = parcel$$2.readString();
        // Storing it under the identity int taken from the parcel lets any later occurrence of
        // that int in the same parcel return this same object.
        identityMap$$1.put(identity$$1, creditCardDTO$$2);
        return creditCardDTO$$2;
    }

    public static final Parcelable.Creator<CreditCardDTO$$Parcelable> CREATOR = new Parcelable.Creator<CreditCardDTO$$Parcelable>() {
        @Override
        public CreditCardDTO$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // Reading starts from an empty map, as writeToParcel does, so the identity ints handed
            // out on both sides line up.
            return new CreditCardDTO$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public CreditCardDTO$$Parcelable[] newArray(int size) {
            // Only allocates the array; its slots stay null.
            return new CreditCardDTO$$Parcelable[size];
        }
    };

    @Override
    public CreditCardDTO getParcel() {
        // Returns the wrapped card itself, not a copy.
        return creditCardDTO$$0;
    }
}
