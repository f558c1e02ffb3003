/*
 * A Parcelable pair of a category name and a boolean flag, plus constants for the known category
 * names. writeToParcel writes the name and then the flag as 1 or 0. The creator reads them back in
 * the same order and treats any nonzero int as true.
 */
package me.com.bravono.orderdelivery.model

import android.os.Parcel
import android.os.Parcelable

class OrderCategoryInfo(val name: String, val flag: Boolean = false) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(name)
        parcel.writeInt(if (flag) 1 else 0)
    }

    class OrderCategoryInfoCreator : Parcelable.Creator<OrderCategoryInfo> {
        override fun createFromParcel(parcel: Parcel): OrderCategoryInfo {
            // A null name in the parcel makes the cast throw, because name is non-null.
            return OrderCategoryInfo(parcel.readString() as String, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<OrderCategoryInfo?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        const val FOOD = "Food"
        const val GROCERY = "Grocery"
        const val COFFEE = "Coffee"
        const val PHARMACY = "Pharmacy"
        const val PICK_UP = "Pick-up"
        const val SEND_A_BOX = "Send a box"

        @JvmField
        val CREATOR: Parcelable.Creator<OrderCategoryInfo> = OrderCategoryInfoCreator()
    }

}
