/*
 * Holds one package entry that Gson fills from the JSON keys named in each SerializedName, and
 * lets Android pass it between components as a Parcelable. writeToParcel writes the fields in a
 * fixed sequence, and PackagesCreator.createFromParcel reads them back in exactly that sequence,
 * so any field added, removed or reordered must change in both places. Nullable numbers carry a
 * 0/1 presence marker, string lists go in whole, and faqs go as a count followed by each entry.
 */
package me.com.bravono.infrastructure.network.response.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; when Gson
 * uses it, JSON keys that are absent keep these nulls and empty lists.
 */
data class Packages(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("name_key")
    var nameKey: String? = null,
    @SerializedName("highlighted_text")
    var highlightedText: String? = null,
    @SerializedName("highlighted_text_default")
    var highlightedTextDefault: String? = null,
    @SerializedName("headline_key")
    var headlineKey: String? = null,
    @SerializedName("headline_key_default")
    var headlineKeyDefault: String? = null,
    @SerializedName("description_key")
    var descriptionKey: String? = null,
    @SerializedName("description_key_default")
    var descriptionKeyDefault: String? = null,
    @SerializedName("icon_url")
    var iconUrl: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("price")
    var price: Float? = null,
    @SerializedName("trial_days")
    var trialDays: Int? = null,
    @SerializedName("offers_keys")
    var offersKeys: ArrayList<String> = arrayListOf(),
    @SerializedName("offers_keys_defaults")
    var offersKeysDefaults: ArrayList<String> = arrayListOf(),
    @SerializedName("area_code")
    var areaCode: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("faqs")
    var faqs: ArrayList<Faqs> = arrayListOf(),
    @SerializedName("id")
    var id: String? = null
) : Parcelable {

    /**
     * Nothing written here needs special content flags, so this returns 0.
     */
    override fun describeContents(): Int = 0

    /**
     * A Parcel stores no field names, only values in order, so a write that does not match its
     * read shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.nameKey)
        dest.writeString(this.highlightedText)
        dest.writeString(this.highlightedTextDefault)
        dest.writeString(this.headlineKey)
        dest.writeString(this.headlineKeyDefault)
        dest.writeString(this.descriptionKey)
        dest.writeString(this.descriptionKeyDefault)
        dest.writeString(this.iconUrl)
        dest.writeString(this.type)
        // A 0/1 marker tells the reader whether the nullable value follows
        if (this.price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(this.price!!)
        }
        // Example: trialDays 7 writes 1 then 7, while null writes only 0, so the reader knows not
        // to read a value.
        if (this.trialDays == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.trialDays!!)
        }
        dest.writeStringList(this.offersKeys)
        dest.writeStringList(this.offersKeysDefaults)
        dest.writeString(this.areaCode)
        dest.writeString(this.status)
        // The size goes first so the reader knows how many Faqs to rebuild; an empty list writes
        // just 0 and nothing after it.
        dest.writeInt(this.faqs.size)
        for (item in this.faqs) {
            // Each entry lays out its own data with the same flags, and Faqs.CREATOR reads that
            // layout back.
            item.writeToParcel(dest, flags)
        }
        dest.writeString(this.id)
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which the Android framework looks up by
         * that name when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Packages> = PackagesCreator()
    }

    class PackagesCreator : Parcelable.Creator<Packages> {
        override fun createFromParcel(parcel: Parcel): Packages {
            return Packages(
                name = parcel.readString(),
                nameKey = parcel.readString(),
                highlightedText = parcel.readString(),
                highlightedTextDefault = parcel.readString(),
                headlineKey = parcel.readString(),
                headlineKeyDefault = parcel.readString(),
                descriptionKey = parcel.readString(),
                descriptionKeyDefault = parcel.readString(),
                iconUrl = parcel.readString(),
                type = parcel.readString(),
                price = if (parcel.readInt() == 0) {
                    // A marker of 0 means price was null, so no float follows and none is read.
                    null
                } else {
                    parcel.readFloat()
                },
                trialDays = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                offersKeys = parcel.createStringArrayList() as ArrayList<String>,
                offersKeysDefaults = parcel.createStringArrayList() as ArrayList<String>,
                areaCode = parcel.readString(),
                status = parcel.readString(),
                faqs = parcel.readInt().let { size ->
                    ArrayList<Faqs>(size).apply {
                        // The count read first both sizes the list and drives the loop; each pass
                        // consumes one Faqs from the parcel's current position.
                        repeat(size) {
                            add(Faqs.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                id = parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the caller to fill.
         */
        override fun newArray(size: Int): Array<Packages?> {
            return arrayOfNulls(size)
        }
    }
}
