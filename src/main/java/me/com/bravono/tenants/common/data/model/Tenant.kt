/*
 * Holds one tenant's settings as read from JSON through Gson's SerializedName keys, and converts
 * them to an Android Parcel and back. The private Parcel constructor reads fields in exactly the
 * order writeToParcel writes them. Nested Partner and TenantPaymentMethod objects are handled by
 * their own parcel code. Two computed properties choose the Arabic or English name and icon from
 * the current locale.
 */
package me.com.bravono.tenants.common.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import me.com.bravono.utils.LanguageUtils

/**
 * Every field is nullable, so a response without a key still parses; the flags default to false
 * and the payment list to empty when those arguments are omitted.
 */
data class Tenant(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name_en")
    val nameEn: String? = null,
    @SerializedName("name_ar")
    val nameAr: String? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("version")
    val version: Int? = null,
    @SerializedName("integration_type")
    val integrationType: String? = null,
    @SerializedName("icon_en_url")
    val iconEnUrl: String? = null,
    @SerializedName("icon_ar_url")
    val iconArUrl: String? = null,
    @SerializedName("web_base_url")
    val webBaseUrl: String? = null,
    @SerializedName("api_base_url")
    val apiBaseUrl: String? = null,
    @SerializedName("authorization_end_point")
    val authorizationEndPoint: String? = null,
    @SerializedName("booking_confirmation_end_point")
    val bookingConfirmationEndPoint: String? = null,
    @SerializedName("manage_order_web_url")
    val manageOrderWebUrl: String? = null,
    @SerializedName("payment_trigger_url")
    val paymentTriggerUrl: String? = null,
    @SerializedName("sms_enabled")
    val smsEnabled: Boolean? = false,
    @SerializedName("push_enabled")
    val pushEnabled: Boolean? = false,
    @SerializedName("auth_token_placement")
    val authTokenPlacement: String? = null,
    @SerializedName("auth_token_key")
    val authTokenKey: String? = null,
    @SerializedName("enabled")
    val enabled: Boolean? = false,
    @SerializedName("partner")
    val partner: Partner? = null,
    @SerializedName("tag")
    val tag: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("payment_method")
    val paymentMethods: List<TenantPaymentMethod>? = emptyList()
) : Parcelable {
    // Nullable values are preceded by a presence flag (0 = null)
    private constructor(`in`: Parcel) : this(
        id = if (`in`.readInt() == 0) null else `in`.readInt(),
        nameEn = `in`.readString(),
        nameAr = `in`.readString(),
        category = `in`.readString(),
        version = if (`in`.readInt() == 0) null else `in`.readInt(),
        integrationType = `in`.readString(),
        iconEnUrl = `in`.readString(),
        iconArUrl = `in`.readString(),
        webBaseUrl = `in`.readString(),
        apiBaseUrl = `in`.readString(),
        authorizationEndPoint = `in`.readString(),
        bookingConfirmationEndPoint = `in`.readString(),
        manageOrderWebUrl = `in`.readString(),
        paymentTriggerUrl = `in`.readString(),
        smsEnabled = if (`in`.readInt() == 0) null else `in`.readInt() != 0,
        pushEnabled = if (`in`.readInt() == 0) null else `in`.readInt() != 0,
        authTokenPlacement = `in`.readString(),
        authTokenKey = `in`.readString(),
        enabled = if (`in`.readInt() == 0) null else `in`.readInt() != 0,
        partner = `in`.readInt().takeIf { it != 0 }?.let { Partner.CREATOR.createFromParcel(`in`) },
        tag = `in`.readString(),
        description = `in`.readString(),
        paymentMethods = `in`.readInt().takeIf { it != 0 }?.let {
            // The first int is the presence flag and the second the element count; List(n) then
            // calls TenantPaymentMethod.CREATOR n times in order, so two methods read as flag 1,
            // count 2, then two id/method records. A flag of 0 gives null, not the empty-list
            // default.
            List(`in`.readInt()) { TenantPaymentMethod.CREATOR.createFromParcel(`in`) }
        }
    )

    // Zero reports that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Writes the same sequence the private constructor reads, so adding, removing or reordering a
    // field on one side alone shifts every later read.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // An id of 7 writes 1 then 7, while null writes a single 0.
        id?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        dest.writeString(nameEn)
        dest.writeString(nameAr)
        dest.writeString(category)

        version?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        dest.writeString(integrationType)
        dest.writeString(iconEnUrl)
        dest.writeString(iconArUrl)
        dest.writeString(webBaseUrl)
        dest.writeString(apiBaseUrl)
        dest.writeString(authorizationEndPoint)
        dest.writeString(bookingConfirmationEndPoint)
        dest.writeString(manageOrderWebUrl)
        dest.writeString(paymentTriggerUrl)

        // A present boolean takes two ints (flag 1, then 1 or 0), and null takes one 0, so true,
        // false and null stay distinct.
        smsEnabled?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)

        pushEnabled?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)

        dest.writeString(authTokenPlacement)
        dest.writeString(authTokenKey)

        enabled?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)

        // The partner's fields are appended inline after flag 1, and Partner.CREATOR must consume
        // exactly those fields for the tag read to line up.
        partner?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        dest.writeString(tag)
        dest.writeString(description)

        // The count follows the flag so the reader knows how many records to consume; an empty
        // list writes 1 then 0 and reads back as empty rather than null.
        paymentMethods?.let { methods ->
            dest.writeInt(1)
            dest.writeInt(methods.size)
            methods.forEach { it.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
    }

    // Recomputed on each access, so it follows locale changes; there is no fallback to the other
    // language when the chosen URL is null.
    val localizedIconUrl: String?
        get() = when(LanguageUtils.isArabicLocale()) {
            true -> iconArUrl
            else -> iconEnUrl
        }

    // Applies the same locale rule to nameAr and nameEn.
    val localizedName: String?
        get() = when(LanguageUtils.isArabicLocale()) {
            true -> nameAr
            else -> nameEn
        }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcel code looks
         * for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Tenant> = object : Parcelable.Creator<Tenant> {
            override fun createFromParcel(payload: Parcel): Tenant {
                return Tenant(payload)
            }

            override fun newArray(size: Int): Array<Tenant?> {
                return arrayOfNulls(size)
            }
        }
    }
}
