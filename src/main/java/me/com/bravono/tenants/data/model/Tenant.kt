/*
 * Holds one tenant's configuration, filled by Gson from the JSON keys named in each
 * @SerializedName, and lets it travel between Android components as a Parcelable. writeToParcel
 * writes every field in a fixed order, then the nested Partner, then a count followed by each
 * TenantPaymentMethod. TenantCreator reads the values back in exactly that order, so adding,
 * removing or reordering a field means changing both methods together. name and iconUrl choose the
 * Arabic or English value from the current locale each time they are read.
 */
package me.com.bravono.tenants.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import me.com.bravono.tenants.common.data.model.Partner
import me.com.bravono.utils.LanguageUtils

data class Tenant(
    @SerializedName("id") val id: Int,
    @SerializedName("name_en") val nameEn: String,
    @SerializedName("name_ar") val nameAr: String,
    @SerializedName("category") val category : String,
    @SerializedName("integration_type") val integrationType: String,
    @SerializedName("icon_en_url") val iconEnUrl: String,
    @SerializedName("icon_ar_url") val iconArUrl: String,
    @SerializedName("web_base_url") val webBaseUrl: String,
    @SerializedName("api_base_url") val apiBaseUrl: String,
    @SerializedName("authorization_end_point") val authorizationEndPoint: String,
    @SerializedName("booking_confirmation_end_point") val bookingConfirmationEndPoint: String,
    @SerializedName("manage_order_web_url") val manageOrderWebUrl: String,
    @SerializedName("payment_trigger_url") val paymentTriggerUrl: String,
    @SerializedName("sms_enabled") val smsEnabled: Boolean,
    @SerializedName("push_enabled") val pushEnabled: Boolean,
    @SerializedName("auth_token_placement") val authTokenPlacement: String,
    @SerializedName("auth_token_key") val authTokenKey: String,
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("partner") val partner: Partner,
    @SerializedName("payment_method") val paymentMethods: List<TenantPaymentMethod>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tenant> = TenantCreator()
    }

    /**
     * The locale is checked again on every read rather than cached, so the value follows a locale
     * change the next time it is read.
     */
    val name: String
        get() {
            return if (LanguageUtils.isArabicLocale()) {
                nameAr
            } else {
                nameEn
            }
        }

    val iconUrl: String
        get() {
            return if (LanguageUtils.isArabicLocale()) {
                iconArUrl
            } else {
                iconEnUrl
            }
        }

    /**
     * Returns 0 because no CONTENTS_FILE_DESCRIPTOR flag applies to this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(nameEn)
        out.writeString(nameAr)
        out.writeString(category)
        out.writeString(integrationType)
        out.writeString(iconEnUrl)
        out.writeString(iconArUrl)
        out.writeString(webBaseUrl)
        out.writeString(apiBaseUrl)
        out.writeString(authorizationEndPoint)
        out.writeString(bookingConfirmationEndPoint)
        out.writeString(manageOrderWebUrl)
        out.writeString(paymentTriggerUrl)
        // Booleans are stored as ints: true as 1 and false as 0. The reader treats any nonzero
        // value as true.
        out.writeInt(if (smsEnabled) 1 else 0)
        out.writeInt(if (pushEnabled) 1 else 0)
        out.writeString(authTokenPlacement)
        out.writeString(authTokenKey)
        out.writeInt(if (enabled) 1 else 0)
        // Partner is written inline with no null marker, so createFromParcel must call
        // Partner.CREATOR at this same point in the stream.
        partner.writeToParcel(out, flags)
        // The count tells the reader how many entries follow. For example, two methods write 2,
        // then id and method for the first, then id and method for the second.
        out.writeInt(paymentMethods.size)
        for (paymentMethod in paymentMethods) {
            paymentMethod.writeToParcel(out, flags)
        }
    }

    /**
     * Every read below consumes the next value in the order writeToParcel wrote them, so this
     * sequence must match it exactly.
     */
    class TenantCreator : Parcelable.Creator<Tenant> {
        override fun createFromParcel(parcel: Parcel): Tenant {
            val id: Int = parcel.readInt()
            // readString returns a nullable String. The !! in the constructor call below throws
            // NullPointerException if any of these strings arrives as null.
            val nameEn: String? = parcel.readString()
            val nameAr: String? = parcel.readString()
            val category: String? = parcel.readString()
            val integrationType: String? = parcel.readString()
            val iconEnUrl: String? = parcel.readString()
            val iconArUrl: String? = parcel.readString()
            val webBaseUrl: String? = parcel.readString()
            val apiBaseUrl: String? = parcel.readString()
            val authorizationEndPoint: String? = parcel.readString()
            val bookingConfirmationEndPoint: String? = parcel.readString()
            val manageOrderWebUrl: String? = parcel.readString()
            val paymentTriggerUrl: String? = parcel.readString()
            val smsEnabled = parcel.readInt() != 0
            val pushEnabled = parcel.readInt() != 0
            val authTokenPlacement: String? = parcel.readString()
            val authTokenKey: String? = parcel.readString()
            val enabled = parcel.readInt() != 0
            val partner: Partner = Partner.CREATOR.createFromParcel(parcel)
            val paymentMethodsSize: Int = parcel.readInt()
            // The list capacity is set to the count read above. A count of 0 gives an empty list
            // and skips the loop.
            val paymentMethods = ArrayList<TenantPaymentMethod>(paymentMethodsSize)
            for (i in 0 until paymentMethodsSize) {
                val paymentMethod: TenantPaymentMethod =
                    TenantPaymentMethod.CREATOR.createFromParcel(parcel)
                paymentMethods.add(paymentMethod)
            }
            return Tenant(
                id,
                nameEn!!,
                nameAr!!,
                category!!,
                integrationType!!,
                iconEnUrl!!,
                iconArUrl!!,
                webBaseUrl!!,
                apiBaseUrl!!,
                authorizationEndPoint!!,
                bookingConfirmationEndPoint!!,
                manageOrderWebUrl!!,
                paymentTriggerUrl!!,
                smsEnabled,
                pushEnabled,
                authTokenPlacement!!,
                authTokenKey!!,
                enabled,
                partner,
                paymentMethods
            )
        }

        /**
         * The platform fills this array itself; it starts with every slot null.
         */
        override fun newArray(size: Int): Array<Tenant?> {
            return arrayOfNulls(size)
        }
    }
}
