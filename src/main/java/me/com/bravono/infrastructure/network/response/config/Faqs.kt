/*
 * Holds one FAQ entry that Gson fills from JSON keys, with every field a nullable string.
 * Parcelable support is written by hand. writeToParcel and createFromParcel must keep the same
 * order: questionKey, answerKey, defaultQuestion, defaultAnswer, id. Changing one without the
 * other shifts values into the wrong fields.
 */
package me.com.bravono.infrastructure.network.response.config

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Faqs(
    @SerializedName("question_key") var questionKey: String? = null,
    @SerializedName("answer_key") var answerKey: String? = null,
    @SerializedName("default_question") var defaultQuestion: String? = null,
    @SerializedName("default_answer") var defaultAnswer: String? = null,
    @SerializedName("id") var id: String? = null

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null and readString returns it, so missing fields come back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionKey)
        parcel.writeString(answerKey)
        parcel.writeString(defaultQuestion)
        parcel.writeString(defaultAnswer)
        parcel.writeString(id)
    }


    class ParcelCreator : Parcelable.Creator<Faqs> {
        override fun createFromParcel(parcel: Parcel): Faqs {
            return Faqs(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<out Faqs?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * Android looks up this static CREATOR field to rebuild instances, and JvmField exposes it
         * as a real static field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Faqs> = ParcelCreator()
    }

}
