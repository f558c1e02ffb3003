/*
 * Holds the localized text, title and media reference for one landmark instruction. Gson fills it
 * from JSON using the serialized keys, and Android passes it between components as a Parcelable.
 * The localized getters choose the Arabic or English field each time they are called, based on
 * LanguageUtils.isArabicLocale(). writeToParcel and InstructionsCreator must handle the fields in
 * the same order.
 */
package me.com.bravono.v3.landmark.data.model.landmarkresponse

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import me.com.bravono.utils.LanguageUtils

data class Instructions(

    @SerializedName("body_ar")
    var bodyAr: String? = null,

    @SerializedName("body_en")
    var bodyEn: String? = null,

    @SerializedName("media_type")
    var mediaType: String? = null,

    @SerializedName("media_url")
    var mediaUrl: String? = null,

    @SerializedName("title_ar")
    var titleAr: String? = null,

    @SerializedName("title_en")
    var titleEn: String? = null

) : Parcelable {


    /**
     * Returns body text resolved by current language preference.
     */
    fun getLocalizedBody(): String? = if (LanguageUtils.isArabicLocale()) bodyAr else bodyEn

    /**
     * Returns title based on current locale.
     *
     * @return Title in Arabic or English
     */
    fun getLocalizedTitle(): String? =
        if (LanguageUtils.isArabicLocale()) titleAr else titleEn

    /**
     * Returns zero because only strings are written, with no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order is bodyAr, bodyEn, mediaType, mediaUrl, titleAr, titleEn, and
     * createFromParcel reads back in that same sequence; reordering either side shifts values into
     * the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bodyAr)
        dest.writeString(bodyEn)
        dest.writeString(mediaType)
        dest.writeString(mediaUrl)
        dest.writeString(titleAr)
        dest.writeString(titleEn)
    }

    /**
     * Parcelable creator.
     */
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Instructions> = InstructionsCreator()
    }

    class InstructionsCreator : Parcelable.Creator<Instructions> {

        override fun createFromParcel(parcel: Parcel): Instructions {

            return Instructions(
                bodyAr = parcel.readString(),
                bodyEn = parcel.readString(),
                mediaType = parcel.readString(),
                mediaUrl = parcel.readString(),
                titleAr = parcel.readString(),
                titleEn = parcel.readString(),
            )

        }

        override fun newArray(size: Int): Array<Instructions?> =
            arrayOfNulls(size)

    }

}
