/*
 * Carries the display data for one inbox entry so it can be passed through Android Parcels. Items
 * are built by the two companion factories, as InboxEntity.toInboxItem does. ParcelCreator
 * restores them by reading the fields back in exactly the order writeToParcel writes them. The
 * status checks compare against InboxEntity's status constants.
 */
package me.com.bravono.v2.ui.inbox.models

import android.os.Parcel
import android.os.Parcelable
import me.com.bravono.v2.ui.inbox.database.InboxEntity

class InboxItem(
    val uniqueId: String,
    val type: Int,
    val title: String,
    val description: String,
    val url: String,
    val createdAt: Long,
    val status: Int,
    val voucherCode: String,
    val state: String,
    val deeplink: String
) : Parcelable {

    companion object {
        /**
         * The blade, promotion and other codes match InboxEntity's values; TYPE_NONE has no
         * counterpart there.
         */
        const val TYPE_NONE = 0
        const val TYPE_BLADE = 1
        const val TYPE_PROMOTION = 2
        const val TYPE_OTHER = 5

        @JvmField
        val CREATOR: Parcelable.Creator<InboxItem> = ParcelCreator()

        /**
         * The type is always set to TYPE_PROMOTION, whatever the caller's data.
         */
        fun createVoucher(
            uniqueId: String,
            title: String,
            description: String,
            createdAt: Long,
            url: String,
            status: Int,
            voucherCode: String,
            state: String,
            deeplink: String

        ) =
            InboxItem(
                uniqueId,
                TYPE_PROMOTION,
                title,
                description,
                url,
                createdAt,
                status,
                voucherCode,
                state,
                deeplink
            )

        /**
         * The parameters list createdAt before url, but the constructor takes url first. The
         * positional call below swaps them, so keep the two in step when editing.
         */
        fun createWithType(
            uniqueId: String,
            type: Int,
            title: String,
            description: String,
            createdAt: Long,
            url: String,
            status: Int,
            voucherCode: String,
            state: String,
            deeplink: String

        ) =
            InboxItem(uniqueId, type, title, description, url, createdAt, status, voucherCode, state,deeplink)
    }

    class ParcelCreator : Parcelable.Creator<InboxItem> {
        /**
         * Each !! relies on writeToParcel having written a non-null string, which holds because
         * every String field is non-null. Reading in any other order than writeToParcel writes
         * would put values in the wrong fields or fail.
         */
        override fun createFromParcel(parcel: Parcel) = InboxItem(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<InboxItem>(size)
    }

    /**
     * True only for status 3, the value createFromPromotion assigns.
     */
    val isUsing get() = status == InboxEntity.usingStatus

    /**
     * Matches status 0, the value createFromCleverTap assigns.
     */
    val isDefaultStatus get() = status == InboxEntity.defaultStatus

    /**
     * Matches status 1, the value createFromBlade assigns.
     */
    val isActive get() = status == InboxEntity.activeStatus

    override fun describeContents() = 0

    /**
     * The field order here is the wire format that ParcelCreator reads, so a new field must be
     * added at the same position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uniqueId)
        dest.writeInt(type)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(url)
        dest.writeLong(createdAt)
        dest.writeInt(status)
        dest.writeString(voucherCode)
        dest.writeString(state)
        dest.writeString(deeplink)
    }
}
