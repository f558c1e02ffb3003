/*
 * Gson-mapped login reply. It holds the customer record, the session, auth and refresh tokens,
 * subscription data, an optional active ride and phone-verification settings. Nested types
 * describe the ride, its driver and car, and the limits for call verification. Primitive flags
 * default to false or 0 when their keys are missing, while objects and lists stay null.
 */
package me.com.bravono.infrastructure.network.response.customer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import me.com.bravono.infrastructure.network.response.location.AddressResponse;
import me.com.bravono.models.Belnefen;
import me.com.bravono.models.Subscription;

public class LoginResponse {

    /**
     * Driver and car details, reached through RideResponse.driver.
     */
    public class DriverResponse2 {

        @SerializedName("name")
        public String name;

        @SerializedName("phone")
        public String phone;

        @SerializedName("photo")
        public String photo;

        @SerializedName("car")
        public CarResponse car;

        public class CarResponse {

            @SerializedName("service_type")
            public String serviceType;

            @SerializedName("brand")
            public String brand;

            @SerializedName("model")
            public String model;

            @SerializedName("color")
            public String color;

            @SerializedName("license_plate")
            public String licensePlate;

            /**
             * year arrives as a string, not a number.
             */
            @SerializedName("year")
            public String year;
        }
    }

    /**
     * Call-verification limits; each int field is 0 when its key is absent.
     */
    public class CallVerificationConfig {
        @SerializedName("enable_call_verification")
        public boolean enableCallVerification;

        @SerializedName("call_verification_timer")
        public int callVerificationTimer;

        @SerializedName("verification_phone_received")
        public String verificationPhoneReceived;

        @SerializedName("verification_phone_call")
        public String verificationPhoneCall;

        @SerializedName("call_verification_tries")
        public int callVerificationTries;

        @SerializedName("resend_sms_tries")
        public int resendSmsTries;

        @SerializedName("phone_verified_exhausted")
        public int phoneVerifiedExhausted;
    }

    /**
     * Static, unlike its sibling nested classes, so it can be created without a LoginResponse
     * instance.
     */
    public static class RideResponse {

        @SerializedName("address")
        public AddressResponse address;

        @SerializedName("driver")
        public DriverResponse2 driver;

        @SerializedName("ride_state")
        public String rideState;
    }

    @SerializedName("customer")
    public CustomerResponse customer;

    /**
     * Separate from customer.sessionToken; both come from different JSON keys.
     */
    @SerializedName("session_token")
    public String sessionToken;

    @SerializedName("auth_token")
    public String authToken;

    @SerializedName("refresh_token")
    public String refreshToken;

    /**
     * Boxed so that a missing is_partner key leaves null rather than false.
     */
    @SerializedName("is_partner")
    public Boolean partner;

    @SerializedName("pin")
    public String pin;

    @SerializedName("ride_request_id")
    public String rideRequestId;

    @SerializedName("referral_code")
    public String referralCode;

    @SerializedName("subscription_package_id")
    public String subscriptionPackageId;

    @SerializedName("subscription_status")
    public String subscriptionStatus;

    @SerializedName("subscription")
    public Subscription subscription;

    @SerializedName("belnefen")
    public Belnefen belnefen;

    @SerializedName("use_wallet")
    public boolean useWallet;

    @SerializedName("is_valid")
    public boolean valid;

    @SerializedName("is_corp")
    public boolean corp;

    /**
     * Raw coordinate list; its order and length are not checked here, and it is null when the key
     * is absent.
     */
    @SerializedName("location")
    public List<Double> location;

    /**
     * Null when the reply has no ride.
     */
    @SerializedName("ride")
    public RideResponse ride;

    /**
     * These three phone flags are primitive, so each reads false when its key is missing.
     */
    @SerializedName("verify_phone")
    public boolean verifyPhone;

    @SerializedName("phone_verify_2")
    public boolean phoneVerify2;

    @SerializedName("phone_verified")
    public boolean phoneVerified;

    @SerializedName("can_skip_phone_verification")
    public boolean canSkipPhoneVerification;

    @SerializedName("enable_referal_for_unverified_user")
    public boolean enableReferalForUnverifiedUser;

    // Phone verification call
    @SerializedName("call_verification_config")
    public CallVerificationConfig callVerificationConfig;

}
