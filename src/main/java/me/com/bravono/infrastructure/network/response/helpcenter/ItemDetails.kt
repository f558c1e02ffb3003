/*
 * Holds one help-center item's display settings, decoded by Gson from snake_case JSON keys, and
 * lets it be passed through an Android Parcel. writeToParcel writes the fields in constructor
 * order and ItemDetailsCreator reads them back in that same order, so the two sequences must
 * always stay aligned. Strings go through writeString and readString, which carry nulls. Nullable
 * booleans use a presence int followed by a value int.
 */
package me.com.bravono.infrastructure.network.response.helpcenter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a JSON key missing from the response leaves its property null.
 */
data class ItemDetails(
    @SerializedName("description_ar")
    val descriptionAr: String?,
    @SerializedName("description_en")
    val descriptionEn: String?,
    @SerializedName("image_title")
    val imageTitle: String?,
    @SerializedName("message_box_placeholder")
    val messageBoxPlaceholder: String?,
    @SerializedName("message_box_title_ar")
    val messageBoxTitleAr: String?,
    @SerializedName("message_box_title_en")
    val messageBoxTitleEn: String?,
    @SerializedName("message_box_title_validation")
    val messageBoxTitleValidation: String?,
    @SerializedName("message_box_title_visibility")
    val messageBoxTitleVisibility: Boolean?,
    @SerializedName("show_emergency_button")
    val showEmergencyButton: Boolean?,
    @SerializedName("show_provide_more_details_button")
    val showProvideMoreDetailsButton: Boolean?,
    @SerializedName("submit_button_text_ar")
    val submitButtonTextAr: String?,
    @SerializedName("submit_button_text_en")
    val submitButtonTextEn: String?,
    @SerializedName("title_ar")
    val titleAr: String?,
    @SerializedName("title_en")
    val titleEn: String?,
    @SerializedName("upload_image_placeholder")
    val uploadImagePlaceholder: String?,
    @SerializedName("upload_image_title_ar")
    val uploadImageTitleAr: String?,
    @SerializedName("upload_image_title_en")
    val uploadImageTitleEn: String?,
    @SerializedName("upload_image_validation")
    val uploadImageValidation: String?,
    @SerializedName("upload_image_visibility")
    val uploadImageVisibility: Boolean?
) : Parcelable {
    // Zero means the parcelled contents hold no file descriptors.
    override fun describeContents() = 0

    // To add or reorder a field, change it at the same position here and in createFromParcel, or
    // every later value is read from the wrong slot.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(descriptionAr)
        dest.writeString(descriptionEn)
        dest.writeString(imageTitle)
        dest.writeString(messageBoxPlaceholder)
        dest.writeString(messageBoxTitleAr)
        dest.writeString(messageBoxTitleEn)
        dest.writeString(messageBoxTitleValidation)
        // Nullable booleans are written as a presence flag followed by the value
        if (messageBoxTitleVisibility == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (messageBoxTitleVisibility) 1 else 0)
        }
        if (showEmergencyButton == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (showEmergencyButton) 1 else 0)
        }
        if (showProvideMoreDetailsButton == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (showProvideMoreDetailsButton) 1 else 0)
        }
        dest.writeString(submitButtonTextAr)
        dest.writeString(submitButtonTextEn)
        dest.writeString(titleAr)
        dest.writeString(titleEn)
        dest.writeString(uploadImagePlaceholder)
        dest.writeString(uploadImageTitleAr)
        dest.writeString(uploadImageTitleEn)
        dest.writeString(uploadImageValidation)
        if (uploadImageVisibility == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (uploadImageVisibility) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemDetails> = ItemDetailsCreator()
    }

    class ItemDetailsCreator : Parcelable.Creator<ItemDetails> {
        /**
         * Kotlin evaluates constructor arguments left to right, so the reads follow the write
         * order. For each boolean, the first readInt is the presence flag, and the second is read
         * only when that flag is nonzero.
         */
        override fun createFromParcel(parcel: Parcel) = ItemDetails(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        /**
         * The array is filled with nulls and has the requested size.
         */
        override fun newArray(size: Int) = arrayOfNulls<ItemDetails>(size)
    }
}
