/*
 * Copies a PositionDTO into and out of an Android Parcel, and wraps it so it can be passed as a
 * Parcelable. write emits an integer reference key and then latitude, geohash and longitude. read
 * consumes the same sequence. An IdentityCollection shared through one read or one write tracks
 * the instances already handled, so a repeated instance is written as only its key and read back
 * as the same object. CREATOR rebuilds the wrapper by calling read with a new tracker.
 */
package me.com.bravono.presentation.ride.dto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;

public class PositionDTO$$Parcelable implements Parcelable, ParcelWrapper<PositionDTO> {
    public static final Parcelable.Creator<PositionDTO$$Parcelable> CREATOR = new Creator<PositionDTO$$Parcelable>() {
        @Override
        public PositionDTO$$Parcelable createFromParcel(Parcel parcel) {
            return new PositionDTO$$Parcelable(PositionDTO$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public PositionDTO$$Parcelable[] newArray(int i) {
            return new PositionDTO$$Parcelable[i];
        }
    };
    private PositionDTO positionDTO$$0;

    public PositionDTO$$Parcelable(PositionDTO PositionDTO) {
        this.positionDTO$$0 = PositionDTO;
    }

    /**
     * A key that holds a finished object returns that object. A key that is only reserved belongs
     * to an object still being built, so the method throws rather than recursing forever.
     */
    public static PositionDTO read(Parcel parcel, IdentityCollection parcelReferenceTracker) {
        int readInt = parcel.readInt();
        if (parcelReferenceTracker.containsKey(readInt)) {
            if (!parcelReferenceTracker.isReserved(readInt)) {
                return (PositionDTO) parcelReferenceTracker.get(readInt);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        // The slot is reserved before any fields are read, so a nested read sees this object as in
        // progress. At the end the object is stored under the key that was read from the parcel.
        int reservedKey = parcelReferenceTracker.reserve();
        PositionDTO PositionDTO = new PositionDTO();
        parcelReferenceTracker.put(reservedKey, PositionDTO);
        // The field order must match write exactly (latitude, geohash, longitude), or the values
        // are read into the wrong fields.
        PositionDTO.latitude = parcel.readDouble();
        PositionDTO.geohash = parcel.readString();
        PositionDTO.longitude = parcel.readDouble();
        parcelReferenceTracker.put(readInt, PositionDTO);
        return PositionDTO;
    }

    public static void write(PositionDTO PositionDTO, Parcel parcel, int i, IdentityCollection parcelReferenceTracker) {
        // getKey returns -1 for an instance not yet seen in this write. Any other value means the
        // instance was already written, so only its key is emitted and read resolves it to the
        // same object.
        int c = parcelReferenceTracker.getKey(PositionDTO);
        if (c != -1) {
            parcel.writeInt(c);
            return;
        }
        // put assigns a new key, and the key is written first so that read can register the object
        // under it.
        parcel.writeInt(parcelReferenceTracker.put(PositionDTO));
        parcel.writeDouble(PositionDTO.latitude);
        parcel.writeString(PositionDTO.geohash);
        parcel.writeDouble(PositionDTO.longitude);
    }

    public PositionDTO getParcel() {
        return getPositionDTO();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each top-level write starts a fresh tracker, so instances are shared only within this
        // one parcel.
        write(this.positionDTO$$0, parcel, i, new IdentityCollection());
    }

    public PositionDTO getPositionDTO() {
        return this.positionDTO$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
