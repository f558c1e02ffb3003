/*
 * Moves a PromotionDTO through a Parcel. write emits an identity int and, on first occurrence,
 * three strings and a double; read reverses this against the same IdentityCollection. The voucher
 * wrapper calls these statics for its promotion, so that map is shared with the rest of the
 * voucher.
 */
package me.com.bravono.presentation.ride.dto;

import android.os.Parcelable;

import org.parceler.IdentityCollection;

public class PromotionDTO$$Parcelable implements android.os.Parcelable, org.parceler.ParcelWrapper<PromotionDTO> {

    /**
     * The promotion held by this wrapper, used by writeToParcel and getParcel.
     */
    private PromotionDTO promotionDTO$$0;

    public PromotionDTO$$Parcelable(PromotionDTO promotionDTO$$0) {
        this.promotionDTO$$0 = promotionDTO$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(promotionDTO$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(PromotionDTO promotionDTO$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(promotionDTO$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(promotionDTO$$1));
            parcel$$1.writeString(promotionDTO$$1.description);
            parcel$$1.writeString(promotionDTO$$1.discount);
            parcel$$1.writeString(promotionDTO$$1.id);
            // finalValue is written last and as a double. read must use readDouble in the same
            // slot, or every later value in the parcel is misaligned.
            parcel$$1.writeDouble(promotionDTO$$1.finalValue);
        }
    }

    public static PromotionDTO read(android.os.Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        // An instance already seen in this parcel is taken from the identity map
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PromotionDTO) identityMap$$1.get(identity$$1);
        }
        // Steps are reserve, build, register, then fill fields, then register under the identity
        // int from the parcel.
        int key$$0 = identityMap$$1.reserve();
        PromotionDTO promotionDTO$$2 = new PromotionDTO();
        identityMap$$1.put(key$$0, promotionDTO$$2);
        promotionDTO$$2.description = parcel$$2.readString();
        promotionDTO$$2.discount = parcel$$2.readString();
        promotionDTO$$2.id = parcel$$2.readString();
        // Matches the writeDouble in write.
        promotionDTO$$2.finalValue = parcel$$2.readDouble();
        identityMap$$1.put(identity$$1, promotionDTO$$2);
        return promotionDTO$$2;
    }

    public static final Parcelable.Creator<PromotionDTO$$Parcelable> CREATOR = new Parcelable.Creator<PromotionDTO$$Parcelable>() {
        @Override
        public PromotionDTO$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // Begins with an empty map, as writeToParcel does.
            return new PromotionDTO$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public PromotionDTO$$Parcelable[] newArray(int size) {
            return new PromotionDTO$$Parcelable[size];
        }
    };

    @Override
    public PromotionDTO getParcel() {
        // Returns the wrapped promotion itself.
        return promotionDTO$$0;
    }
}
