/*
 * Models one help center entry that Gson fills from snake_case JSON keys. An entry can hold child
 * entries of the same type in listItems, so entries form a tree. getTitle picks the Arabic or
 * English title from the current locale. The Parcelable support is written by hand: writeToParcel
 * writes every field in a fixed order, and ItemsCreator reads them back in exactly that order, so
 * any field change must be made in both places at once.
 */
package me.com.bravono.infrastructure.network.response.helpcenter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import me.com.bravono.utils.LanguageUtils

data class Items(
    @SerializedName("action_name")
    val actionName: String?,
    @SerializedName("action_value")
    val actionValue: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("list_items")
    val listItems: List<Items?>?,
    @SerializedName("order")
    val order: Int?,
    @SerializedName("parent")
    val parent: String?,
    @SerializedName("title_ar")
    val titleAr: String?,
    @SerializedName("title_en")
    val titleEn: String?,
    @SerializedName("expandable")
    val expandable: Boolean?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("item_details")
    val itemDetails: ItemDetails?,
    @SerializedName("screen_details")
    val screenDetails: ScreenDetails?,
    @SerializedName("supported_ride_states")
    val supportedRideStates: List<String>? = null,
    @SerializedName("is_active")
    val isActive: Boolean? = null,
    @SerializedName("is_quick_access")
    val isQuickAccess: Boolean? = null,
    @SerializedName("entity_type")
    val entityType: String? = null,
    @SerializedName("area_codes")
    val areaCodes: List<String>? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    @SerializedName("deleted_at")
    val deletedAt: String? = null,
    @SerializedName("category_type")
    val categoryType: String? = null
) : Parcelable {

    /**
     * Returns titleAr when LanguageUtils reports an Arabic locale and titleEn otherwise; if the
     * chosen title is null, this returns null rather than falling back to the other language.
     */
    fun getTitle(): String? {
        return if (LanguageUtils.isArabicLocale()) {
            titleAr
        } else {
            titleEn
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Items> = ItemsCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(actionName)
        writeString(actionValue)
        writeString(id)
        writeString(imageUrl)
        // Nullable non-string values are preceded by an int flag, 0 for null and 1 for present. A
        // list is written as its flag, then its size, then a flag and the full recursive encoding
        // for each child. For example, [a, null] becomes 1, 2, 1, a's fields, 0.
        if (listItems == null) writeInt(0) else {
            writeInt(1)
            writeInt(listItems.size)
            listItems.forEach { if (it == null) writeInt(0) else {
                writeInt(1)
                it.writeToParcel(this, flags)
            }}
        }
        if (order == null) writeInt(0) else {
            writeInt(1)
            writeInt(order)
        }
        writeString(parent)
        writeString(titleAr)
        writeString(titleEn)
        // A boolean takes two ints, so null, false and true are written as 0; then 1, 0; then 1,
        // 1.
        if (expandable == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (expandable) 1 else 0)
        }
        writeString(type)
        if (itemDetails == null) writeInt(0) else {
            writeInt(1)
            itemDetails.writeToParcel(this, flags)
        }
        if (screenDetails == null) writeInt(0) else {
            writeInt(1)
            screenDetails.writeToParcel(this, flags)
        }
        // writeStringList records null itself, and createStringArrayList on the read side turns
        // that back into null, so no extra flag is needed here.
        writeStringList(supportedRideStates)
        if (isActive == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (isActive) 1 else 0)
        }
        if (isQuickAccess == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (isQuickAccess) 1 else 0)
        }
        writeString(entityType)
        writeStringList(areaCodes)
        writeString(createdAt)
        writeString(updatedAt)
        writeString(deletedAt)
        writeString(categoryType)
    }

    /**
     * Every read below must mirror the write above in type and position, or all later fields will
     * be read from the wrong offset.
     */
    class ItemsCreator : Parcelable.Creator<Items> {
        override fun createFromParcel(source: Parcel): Items = Items(
            actionName = source.readString(),
            actionValue = source.readString(),
            id = source.readString(),
            imageUrl = source.readString(),
            listItems = if (source.readInt() == 0) null else MutableList(source.readInt()) {
                // The outer flag is read first, then the size, and then MutableList runs this
                // lambda once per index in order. Each child's flag is therefore read just before
                // its body, matching the order the writer used.
                if (source.readInt() == 0) null else CREATOR.createFromParcel(source)
            },
            order = if (source.readInt() == 0) null else source.readInt(),
            parent = source.readString(),
            titleAr = source.readString(),
            titleEn = source.readString(),
            expandable = if (source.readInt() == 0) null else source.readInt() != 0,
            type = source.readString(),
            itemDetails = if (source.readInt() == 0) null else ItemDetails.CREATOR.createFromParcel(source),
            screenDetails = if (source.readInt() == 0) null else ScreenDetails.CREATOR.createFromParcel(source),
            supportedRideStates = source.createStringArrayList(),
            isActive = if (source.readInt() == 0) null else source.readInt() != 0,
            isQuickAccess = if (source.readInt() == 0) null else source.readInt() != 0,
            entityType = source.readString(),
            areaCodes = source.createStringArrayList(),
            createdAt = source.readString(),
            updatedAt = source.readString(),
            deletedAt = source.readString(),
            categoryType = source.readString()
        )

        /**
         * Supplies an array of nulls of the requested size when a Parcel reads an array of Items.
         */
        override fun newArray(size: Int): Array<out Items?> = arrayOfNulls(size)
    }

}
