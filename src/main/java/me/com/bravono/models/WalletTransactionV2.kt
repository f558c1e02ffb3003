/*
 * Describes one wallet transaction that Gson parses from JSON and that Android components pass to
 * each other as a Parcelable. The formatting methods turn the amount into currency text through
 * CurrencyFormatter or TextUtils2, and isDebit chooses the sign. writeToParcel and
 * CREATOR.createFromParcel must walk the fields in the same order: four strings, then four
 * nullable floats each behind a presence flag, then four strings.
 */
package me.com.bravono.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import me.com.bravono.v2.common.utils.TextUtils2
import me.zalnevia.utilitysdk.util.CurrencyFormatter

data class WalletTransactionV2(

        @SerializedName("id")
        val id: String?,

        @SerializedName("created_at")
        val createdAt: String?,

        @SerializedName("type")
        val type: String?,

        @SerializedName("transaction")
        val transaction: String?,

        @SerializedName("value")
        val value: Float?,

        @SerializedName("ride_value")
        val rideValue: Float?,

        @SerializedName("remaining_balance")
        val remainingBalance: Float?,

        @SerializedName("previous_balance")
        val previousBalance: Float?,

        @SerializedName("ride_id")
        val rideId: String?,

        @SerializedName("description")
        val description: String?,

        @SerializedName("currency")
        val currency: String?,

        @SerializedName("invoice_download_url")
        val invoiceDownloadUrl: String?

) : Parcelable{
        /**
         * True only when transaction equals "debit" exactly; a null value, a different casing or
         * any other text counts as not debit.
         */
        val isDebit get() = transaction == TYPE_DEBIT

        /**
         * Passes the raw nullable value and symbol straight to CurrencyFormatter, with no null
         * check of its own, unlike the two methods below.
         */
        fun formatValue(symbol: String?): String {
                return CurrencyFormatter.formatDouble(value,symbol,false)
        }

        /**Gets the value formatted currency value, null if value is null*/
        fun formatValueOrNull(symbol: String?): String?{
                // A null value skips formatting and returns null; otherwise the amount is
                // formatted, with symbol turned into text by toString().
                value?.toDouble()?.let {
                        return CurrencyFormatter.formatDouble(it.toFloat(), symbol.toString(), false)
                } ?: return null
        }


        /**Gets the value formatted currency value with transaction, null if value is null*/
        fun formatSignedValue(symbol: String?): String? {
                // Follows the same null rule as formatValueOrNull, but passes isDebit so that
                // TextUtils2 can attach the sign that matches the transaction direction.
                value?.let { value ->
                        return TextUtils2.formatSignedCurrency(value.toDouble(), symbol.toString(), isDebit)
                } ?: return null
        }

        /**
         * Returns 0 because the parcel carries only strings and floats, with no file descriptors.
         */
        override fun describeContents(): Int {
                return 0
        }

        override fun toString(): String {
                return "WalletTransactionV2(id=$id, created_at=$createdAt, type=$type, transaction=$transaction, value=$value, ride_value=$rideValue, remaining_balance=$remainingBalance, previous_balance=$previousBalance, ride_id=$rideId, description=$description, currency=$currency, invoice_download_url=$invoiceDownloadUrl)"
        }

        /**
         * Strings are written directly because Parcel.writeString accepts null; the order here is
         * exactly the order in which createFromParcel reads them back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(id)
                dest.writeString(createdAt)
                dest.writeString(type)
                dest.writeString(transaction)


                // A Parcel has no null form for Float, so each nullable float is preceded by a
                // flag: a value of 12.5 writes 1 and then 12.5, while null writes only 0.
                if(value == null){
                        dest.writeInt(0)
                }else{
                        dest.writeInt(1)
                        dest.writeFloat(value)
                }

                if(rideValue == null){
                        dest.writeInt(0)
                }else{
                        dest.writeInt(1)
                        dest.writeFloat(rideValue)
                }

                if(remainingBalance == null){
                        dest.writeInt(0)
                }else{
                        dest.writeInt(1)
                        dest.writeFloat(remainingBalance)
                }


                if(previousBalance == null){
                        dest.writeInt(0)
                }else{
                        dest.writeInt(1)
                        dest.writeFloat(previousBalance)
                }





                // These four strings come after the floats, matching the last four reads in
                // createFromParcel.
                dest.writeString(rideId)
                dest.writeString(description)
                dest.writeString(currency)
                dest.writeString(invoiceDownloadUrl)
        }

        companion object {
                private const val TYPE_DEBIT = "debit"
                @JvmField val CREATOR: Parcelable.Creator<WalletTransactionV2> = object : Parcelable.Creator<WalletTransactionV2> {
                        // Arguments are read in constructor order, and each float is read only
                        // when its flag is non-zero, so adding or reordering a field needs the
                        // same change in writeToParcel.
                        override fun createFromParcel(source: Parcel): WalletTransactionV2? = WalletTransactionV2(
                                source.readString(),
                                source.readString(),
                                source.readString(),
                                source.readString(),
                                if(source.readInt() == 0) null else source.readFloat(),
                                if(source.readInt() == 0) null else source.readFloat(),
                                if(source.readInt() == 0) null else source.readFloat(),
                                if(source.readInt() == 0) null else source.readFloat(),
                                source.readString(),
                                source.readString(),
                                source.readString(),
                                source.readString()
                        )
                        // Returns an array of the requested size with every slot null, as the
                        // Parcelable.Creator contract expects.
                        override fun newArray(size: Int): Array<WalletTransactionV2?> = arrayOfNulls(size)
                }
        }
}
