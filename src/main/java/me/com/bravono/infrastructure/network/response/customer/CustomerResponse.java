/*
 * Gson-mapped customer record; each annotated field is filled from the JSON key named in its
 * SerializedName. Boxed partner stays null when its key is absent, while the primitive boolean,
 * int and double fields default to false or 0, so for them a missing key and false or zero look
 * the same. favorites is null, not empty, when the JSON omits it.
 */
package me.com.bravono.infrastructure.network.response.customer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerResponse {

    @SerializedName("id")
    public String customerId;

    @SerializedName("name")
    public String name;

    @SerializedName("email")
    public String email;

    @SerializedName("pin")
    public String pin;

    @SerializedName("phone")
    public String phone;

    /**
     * Boxed so that a missing key leaves null, distinct from false.
     */
    @SerializedName("is_partner")
    public Boolean partner;

    @SerializedName("birthday")
    public String birthday;

    @SerializedName("gender")
    public String gender;

    @SerializedName("education")
    public String education;

    @SerializedName("employment_type")
    public String employmentType;

    @SerializedName("marital_status")
    public String maritalStatus;

    @SerializedName("phone_ddi")
    public String phoneDdi;

    @SerializedName("phone_number")
    public String phoneNumber;

    @SerializedName("package_id")
    public String packageId;

    @SerializedName("status")
    public String status;

    /**
     * LoginResponse carries its own sessionToken as a separate field, and the two may differ.
     */
    @SerializedName("session_token")
    public String sessionToken;

    @SerializedName("country")
    public String country;

    @SerializedName("is_pv")
    public boolean pv;

    @SerializedName("is_corp")
    public boolean corp;

    @SerializedName("use_wallet")
    public boolean useWallet;

    @SerializedName("favorites")
    public List<FavoriteResponse> favorites;

    @SerializedName("has_social_id")
    public boolean hasSocialId;

    /**
     * Defaults to 0 when the key is absent.
     */
    @SerializedName("ride_qty")
    public int rideQty;

    @SerializedName("cancellation_fine")
    public double cancellationFine;

    // Not mapped from JSON
    public String displayName;

    public String zone;

    // Phone verified flag
    @SerializedName("phone_verified")
    public boolean phoneVerified;

    @SerializedName("email_verified")
    public boolean emailVerified;

    @SerializedName("verify_phone")
    public boolean verifyPhone;

    @SerializedName("referral_code")
    public String referralCode;
}
