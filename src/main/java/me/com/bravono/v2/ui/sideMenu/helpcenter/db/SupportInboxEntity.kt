/*
 * Describes one support inbox row for Room and lets it pass between Android components as a
 * Parcelable. writeToParcel and SupportInboxEntityCreator must handle fields in the same order,
 * because a Parcel carries no field names. Changing the order on one side alone shifts every later
 * field.
 */
package me.com.bravono.v2.ui.sideMenu.helpcenter.db

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "support_inbox_entity")
class SupportInboxEntity(
        val reportIssueId: String?,
        @PrimaryKey val id: String,
        val title: String?,
        val rating: String?,
        val description: String?,
        val datetime: Long?,
        val zendeskStatus: String?,
        val read: Boolean?,
        val showRating: Boolean?,
        val customerId: String?,
        val rideId : String?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SupportInboxEntity> = SupportInboxEntityCreator()

        /**
         * Internal factory that passes its arguments straight to the constructor in declaration
         * order.
         */
        @JvmStatic
        internal fun create(
                reportIssueId: String?,
                id: String,
                title: String?,
                rating: String?,
                description: String?,
                datetime: Long?,
                zendeskStatus: String?,
                read: Boolean?,
                showRating: Boolean?,
                customerId: String?,
                rideId: String?) = SupportInboxEntity(reportIssueId,id,title,rating
                ,description,datetime,zendeskStatus,read,showRating,customerId,rideId)
    }

    class SupportInboxEntityCreator : Parcelable.Creator<SupportInboxEntity> {
        /**
         * Reads fields back in the order they were written. id is forced non-null with !!, so a
         * parcel whose id string is null throws. For read written as 1 then 0, the first readInt
         * is non-zero and the second yields false.
         */
        override fun createFromParcel(parcel: Parcel): SupportInboxEntity =
                SupportInboxEntity(
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString())

        override fun newArray(size: Int): Array<SupportInboxEntity?> = arrayOfNulls(size)

    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents() = 0

    /**
     * Writes flags and values in the exact sequence createFromParcel reads them. For example,
     * datetime = null writes a single 0, while datetime = 5 writes 1 and then the long 5.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reportIssueId)
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(rating)
        dest.writeString(description)
        // Nullable primitives are preceded by a presence flag (0 = null, 1 = value follows)
        if (datetime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(datetime)
        }
        dest.writeString(zendeskStatus)
        if (read == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (read) 1 else 0)
        }
        if (showRating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (showRating) 1 else 0)
        }
        dest.writeString(customerId)
        dest.writeString(rideId)
    }
}
