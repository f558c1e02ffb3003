package me.com.bravono.data.api.model.referral;

import com.google.gson.annotations.SerializedName;

/** The customer's referral data, as the referral dialog loads it (the customer's referral code). */
public class ReferralData {

    @SerializedName("referral_code")
    public String referralCode;

    public ReferralData(String referralCode) {
        this.referralCode = referralCode;
    }
}
