package account

import com.google.gson.annotations.SerializedName

/**
 * Reply of customer/find-by-email. responseCode 1 means one account holds the email and
 * phoneNumber is its number; 2 or more means several accounts do.
 */
data class AccountResponse(
    @SerializedName("response_code")
    val responseCode: Int? = null,

    @SerializedName("phone")
    val phoneNumber: String? = null,
)
