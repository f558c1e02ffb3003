package account

import com.google.gson.annotations.SerializedName

/**
 * One customer account linked to the verified phone number, as listed by customer/linked-accounts.
 * isSelected is screen state only: the account sheet sets it on the row the user taps. The v3
 * screen shows email and lastLoginDate; the v1 sheet shows phoneNumber and lastLoginDate.
 */
data class LinkedAccount(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("phone")
    val phoneNumber: String? = null,

    @SerializedName("email")
    val email: String? = null,

    @SerializedName("created")
    val lastLoginDate: String? = null,

    @Transient
    var isSelected: Boolean = false,
)
