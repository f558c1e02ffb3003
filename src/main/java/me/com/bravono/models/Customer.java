/*
 * Holds one customer's profile, phone and email verification state, order counts, corporate-limit
 * and subscription details as public fields. Gson fills them by their JSON keys, the
 * CustomerResponse constructor copies them from a server response, and the Parcel constructor
 * rebuilds them from a Parcel. writeToParcel and the Parcel constructor form one byte layout, so
 * both must list the same fields in the same order with the same types. copy() makes a new object
 * that shares its list fields with the source. The query methods only read fields, while
 * incrementRideQty also passes the changed object to CustomerRepositoryImpl for an asynchronous
 * save.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import me.com.bravono.infrastructure.database.CreditCardRecord;
import me.com.bravono.infrastructure.network.response.customer.CustomerResponse;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;

public class Customer implements Parcelable {

    public static final String UNLIMITED = "unlimited";
    public static final String VALUE = "value";
    public static final String QUANTITY = "quantity";
    public static final String NOT_SPECIFIED = "not-specified";

    /**
     * Android looks up this static field by name to rebuild a Customer. createFromParcel delegates
     * to the protected Parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Parcelable.Creator<Customer> CREATOR = new Parcelable.Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel source) {
            return new Customer(source);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    public String verificationId;
    public String verificationCode;
    @SerializedName("email")
    public String email;
    @SerializedName("pin")
    public String pin;
    @SerializedName("password")
    public String password;
    @SerializedName("phone")
    public String phone;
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
    @SerializedName("phoneDdi")
    @Deprecated
    public String phoneDdi;
    @SerializedName("phoneNumber")
    @Deprecated
    public String phoneNumber;
    @SerializedName("token")
    public String token;
    @SerializedName("countryCode")
    public String countryCode;
    @SerializedName("isPhoneVerified")
    public boolean isPhoneVerified;
    @SerializedName("isCorporate")
    public boolean isCorporate;
    @SerializedName("currentRideId")
    public String currentRideId;
    @SerializedName("currentRideGeohash")
    public String currentRideGeohash;
    @SerializedName("lastEnteredArea")
    public String lastEnteredArea;
    @SerializedName("googleMapsClientId")
    public String googleMapsClientId;
    @SerializedName("referralCode")
    public String referralCode;
    public String paymentToken;
    public boolean hasPendingPayment;
    public boolean hasPendingVerification;
    public List<CreditCardRecord> creditCards;
    public List<me.com.bravono.domain.ride.model.Address> addresses;
    @SerializedName("isPreSignup")
    @Deprecated
    public boolean isPreSignup;
    @SerializedName("isWallet")
    public boolean isWallet;
    @SerializedName("corporateLimitType")
    public String corporateLimitType;
    @SerializedName("corporateLimitBalance")
    public String corporateLimitBalance;
    @SerializedName("hasSocialLogin")
    @Deprecated
    public boolean hasSocialLogin;
    @SerializedName("photoUrl")
    public String photoUrl;
    @SerializedName("ride_qty")
    public int rideQty;
    @SerializedName("phone_verified")
    public boolean isPhoneVerifiedFlag;
    @SerializedName("email_verified")
    public boolean isEmailVerified;
    @SerializedName("verify_phone")
    public boolean verifyPhone;
    /** Set by the older EditAccountActivity when the phone was changed on this device. */
    public boolean phoneUpdated;
    @SerializedName("phone_verify_2")
    public boolean phoneVerifyTwo;
    @SerializedName("order_placed_qty")
    public int orderPlacedQty;
    @SerializedName("order_completed_qty")
    public int orderCompletedQty;
    /**
     * The initializer runs in every constructor before the body, so 3 stays unless JSON, the
     * Parcel or a caller supplies another value. The CustomerResponse constructor never assigns
     * it, so customers built that way keep 3.
     */
    @SerializedName("resend_sms_tries")
    public int resendSmsTries = 3;
    @SerializedName("call_verification_timer")
    public int callVerificationTimer;
    @SerializedName("call_verification_tries")
    public int callVerificationTries;
    @SerializedName("enable_call_verification")
    public boolean enableCallVerification;
    @SerializedName("verification_phone_received")
    public String verificationPhoneReceived;
    @SerializedName("verification_phone_call")
    public String verificationPhoneCall;
    @SerializedName("phone_verified_exhausted")
    public int phoneVerifiedExhausted;
    public boolean hasUnlimitedQuota;
    public ArrayList<String> tags;
    @SerializedName("enable_referal_for_unverified_user")
    public boolean enableReferralForUnverifiedUser;
    public String extraInfoOne;
    public String extraInfoTwo;
    @SerializedName("subscription_package_id")
    public String subscriptionPackageId;
    public String subscriptionDetailOne;
    public String subscriptionDetailTwo;
    @SerializedName("subscription_status")
    public String subscriptionStatus;
    /**
     * Boxed so that an absent JSON key leaves null rather than false. writeToParcel writes 1 only
     * for a non-null true, so null and false both come back from a Parcel as false.
     */
    @SerializedName("is_partner")
    public Boolean isPartner;
    /**
     * Set by the screen that opens phone verification; the user may leave it without verifying.
     */
    public boolean canSkipVerification;
    @SerializedName("favoritesEnabled")
    public boolean favoritesEnabled;

    public Customer() {
    }

    /**
     * Maps a CustomerResponse whose field names differ from this class: customerId becomes id,
     * sessionToken becomes token, country becomes countryCode, pv and corp become isPhoneVerified
     * and isCorporate, and status, packageId, zone and displayName fill the four subscription
     * fields. Fields the response does not carry keep their defaults, for example password stays
     * null and resendSmsTries stays 3.
     */
    public Customer(CustomerResponse body) {
        this.id = body.customerId;
        this.name = body.name;
        this.email = body.email;
        this.pin = body.pin;
        this.phone = body.phone;
        this.birthday = body.birthday;
        this.gender = body.gender;
        this.education = body.education;
        this.employmentType = body.employmentType;
        this.maritalStatus = body.maritalStatus;
        this.subscriptionStatus = body.status;
        this.subscriptionPackageId = body.packageId;
        this.subscriptionDetailOne = body.zone;
        this.subscriptionDetailTwo = body.displayName;
        this.phoneDdi = body.phoneDdi;
        this.phoneNumber = body.phoneNumber;
        this.token = body.sessionToken;
        this.countryCode = body.country;
        this.isPhoneVerified = body.pv;
        this.isCorporate = body.corp;
        this.isWallet = body.useWallet;
        this.hasSocialLogin = body.hasSocialId;
        this.rideQty = body.rideQty;
        this.isPhoneVerifiedFlag = body.phoneVerified;
        this.isEmailVerified = body.emailVerified;
        this.verifyPhone = body.verifyPhone;
        this.isPartner = body.partner;

        // Normalizes the referral code so callers never get null: a missing code becomes an empty
        // string, and "ab12x" becomes "AB12X". Locale.US keeps the upper-casing independent of the
        // device language, so a lower-case i always becomes I.
        if (body.referralCode == null) {
            this.referralCode = "";
        } else {
            this.referralCode = body.referralCode.toUpperCase(Locale.US);
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any shift makes every later read
     * take the wrong bytes. Booleans travel as a single byte, and any non-zero byte is read back
     * as true.
     */
    protected Customer(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.email = in.readString();
        this.pin = in.readString();
        this.password = in.readString();
        this.phone = in.readString();
        this.birthday = in.readString();
        this.gender = in.readString();
        this.education = in.readString();
        this.employmentType = in.readString();
        this.maritalStatus = in.readString();
        this.phoneDdi = in.readString();
        this.phoneNumber = in.readString();
        this.token = in.readString();
        this.countryCode = in.readString();
        this.isPhoneVerified = in.readByte() != 0;
        this.isCorporate = in.readByte() != 0;
        this.currentRideId = in.readString();
        this.currentRideGeohash = in.readString();
        this.lastEnteredArea = in.readString();
        this.googleMapsClientId = in.readString();
        this.referralCode = in.readString();
        // Rebuilds the list with Address.CREATOR; a null list written by writeTypedList comes back
        // as null rather than empty.
        this.addresses = in.createTypedArrayList(me.com.bravono.domain.ride.model.Address.CREATOR);
        this.isPreSignup = in.readByte() != 0;
        this.isWallet = in.readByte() != 0;
        this.corporateLimitType = in.readString();
        this.corporateLimitBalance = in.readString();
        this.hasSocialLogin = in.readByte() != 0;
        this.photoUrl = in.readString();
        this.rideQty = in.readInt();
        this.isPhoneVerifiedFlag = in.readByte() != 0;
        this.isEmailVerified = in.readByte() != 0;
        this.verifyPhone = in.readByte() != 0;
        this.phoneVerifyTwo = in.readByte() != 0;
        this.orderPlacedQty = in.readInt();
        this.orderCompletedQty = in.readInt();
        this.resendSmsTries = in.readInt();
        this.callVerificationTimer = in.readInt();
        this.callVerificationTries = in.readInt();
        this.enableCallVerification = in.readByte() != 0;
        this.verificationPhoneReceived = in.readString();
        this.verificationPhoneCall = in.readString();
        this.phoneVerifiedExhausted = in.readInt();
        this.hasUnlimitedQuota = in.readByte() != 0;
        this.tags = in.createStringArrayList();
        this.enableReferralForUnverifiedUser = in.readByte() != 0;
        this.extraInfoOne = in.readString();
        this.extraInfoTwo = in.readString();
        this.subscriptionPackageId = in.readString();
        this.subscriptionDetailOne = in.readString();
        this.subscriptionDetailTwo = in.readString();
        this.subscriptionStatus = in.readString();
        // Autoboxes the byte test, so after a Parcel round trip isPartner is never null.
        this.isPartner = in.readByte() != 0;
        this.canSkipVerification = in.readByte() != 0;
        this.favoritesEnabled = in.readByte() != 0;
    }

    /**
     * Creates a copy of this customer.
     *
     * @return a copy of this customer
     */
    @NonNull
    public Customer copy() {
        // Builds the copy field by field on a fresh Customer from the no-arg constructor.
        Customer copyCustomer = new Customer();
        copyCustomer.id = this.id;
        copyCustomer.name = this.name;
        copyCustomer.email = this.email;
        copyCustomer.pin = this.pin;
        copyCustomer.password = this.password;
        copyCustomer.phone = this.phone;
        copyCustomer.birthday = this.birthday;
        copyCustomer.gender = this.gender;
        copyCustomer.education = this.education;
        copyCustomer.employmentType = this.employmentType;
        copyCustomer.maritalStatus = this.maritalStatus;
        copyCustomer.phoneDdi = this.phoneDdi;
        copyCustomer.phoneNumber = this.phoneNumber;
        copyCustomer.token = this.token;
        copyCustomer.countryCode = this.countryCode;
        copyCustomer.isPhoneVerified = this.isPhoneVerified;
        copyCustomer.isCorporate = this.isCorporate;
        copyCustomer.currentRideId = this.currentRideId;
        copyCustomer.currentRideGeohash = this.currentRideGeohash;
        copyCustomer.lastEnteredArea = this.lastEnteredArea;
        copyCustomer.googleMapsClientId = this.googleMapsClientId;
        copyCustomer.referralCode = this.referralCode;
        // These assignments share the same List objects, so adding or removing cards, addresses or
        // tags through the copy also changes the original.
        copyCustomer.creditCards = this.creditCards;
        copyCustomer.addresses = this.addresses;
        copyCustomer.isPreSignup = this.isPreSignup;
        copyCustomer.isWallet = this.isWallet;
        copyCustomer.corporateLimitType = this.corporateLimitType;
        copyCustomer.corporateLimitBalance = this.corporateLimitBalance;
        copyCustomer.hasSocialLogin = this.hasSocialLogin;
        copyCustomer.photoUrl = this.photoUrl;
        copyCustomer.rideQty = this.rideQty;
        copyCustomer.isPhoneVerifiedFlag = this.isPhoneVerifiedFlag;
        copyCustomer.isEmailVerified = this.isEmailVerified;
        copyCustomer.verifyPhone = this.verifyPhone;
        copyCustomer.orderPlacedQty = this.orderPlacedQty;
        copyCustomer.orderCompletedQty = this.orderCompletedQty;

        copyCustomer.tags = this.tags;
        copyCustomer.hasUnlimitedQuota = this.hasUnlimitedQuota;
        copyCustomer.enableReferralForUnverifiedUser = this.enableReferralForUnverifiedUser;
        copyCustomer.extraInfoOne = this.extraInfoOne;
        copyCustomer.extraInfoTwo = this.extraInfoTwo;
        copyCustomer.subscriptionPackageId = this.subscriptionPackageId;
        copyCustomer.subscriptionDetailOne = this.subscriptionDetailOne;
        copyCustomer.subscriptionDetailTwo = this.subscriptionDetailTwo;
        copyCustomer.subscriptionStatus = this.subscriptionStatus;
        copyCustomer.isPartner = this.isPartner;
        copyCustomer.canSkipVerification = this.canSkipVerification;
        copyCustomer.favoritesEnabled = this.favoritesEnabled;

        return copyCustomer;
    }

    /**
     * Returns the MD5 of the email as lower-case hex, null when there is no email, and an empty
     * string if hashing throws.
     */
    public String getEmailMd5() {
        if (this.email == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            // getBytes() uses the platform default charset, so non-ASCII emails hash according to
            // that encoding.
            byte[] buffer = this.email.getBytes();
            md.update(buffer);
            byte[] digest = md.digest();
            // Signum 1 makes the digest a positive number. toString(16) then prints it without
            // leading zeros, so a digest beginning with bytes 0x0f 0xab gives a string beginning
            // "fab" that is shorter than 32 characters.
            BigInteger biggy = new BigInteger(1, digest);
            return biggy.toString(16);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Raises the local ride count by one and hands this same instance to the repository for an
     * asynchronous save. The returned value is not awaited, so callers see the new count
     * immediately, whether or not the save has finished.
     */
    public void incrementRideQty() {
        this.rideQty++;
        CustomerRepositoryImpl.getInstance().saveCustomerAsync(this);
    }

    /**
     * A blank argument always gives false. Otherwise it needs an exact, case-sensitive match:
     * "unlimited" matches a stored "unlimited" but not "Unlimited", and a null corporateLimitType
     * never matches.
     */
    public boolean hasCorporateLimitType(String value) {
        if (StringUtils.isBlank(value)) {
            return false;
        }

        return value.equals(corporateLimitType);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel format; any field added, removed or reordered here must
        // be changed identically in the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.pin);
        dest.writeString(this.password);
        dest.writeString(this.phone);
        dest.writeString(this.birthday);
        dest.writeString(this.gender);
        dest.writeString(this.education);
        dest.writeString(this.employmentType);
        dest.writeString(this.maritalStatus);
        dest.writeString(this.phoneDdi);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.token);
        dest.writeString(this.countryCode);
        dest.writeByte((byte) (this.isPhoneVerified ? 1 : 0));
        dest.writeByte((byte) (this.isCorporate ? 1 : 0));
        dest.writeString(this.currentRideId);
        dest.writeString(this.currentRideGeohash);
        dest.writeString(this.lastEnteredArea);
        dest.writeString(this.googleMapsClientId);
        dest.writeString(this.referralCode);
        // writeTypedList writes each Address through its own writeToParcel, which pairs with
        // createTypedArrayList on the read side.
        dest.writeTypedList(this.addresses);
        dest.writeByte((byte) (this.isPreSignup ? 1 : 0));
        dest.writeByte((byte) (this.isWallet ? 1 : 0));
        dest.writeString(this.corporateLimitType);
        dest.writeString(this.corporateLimitBalance);
        dest.writeByte((byte) (this.hasSocialLogin ? 1 : 0));
        dest.writeString(this.photoUrl);
        dest.writeInt(this.rideQty);
        dest.writeByte((byte) (this.isPhoneVerifiedFlag ? 1 : 0));
        dest.writeByte((byte) (this.isEmailVerified ? 1 : 0));
        dest.writeByte((byte) (this.verifyPhone ? 1 : 0));
        dest.writeByte((byte) (phoneVerifyTwo ? 1 : 0));
        dest.writeInt(this.orderPlacedQty);
        dest.writeInt(this.orderCompletedQty);
        dest.writeInt(this.resendSmsTries);
        dest.writeInt(this.callVerificationTimer);
        dest.writeInt(this.callVerificationTries);
        dest.writeByte((byte) (enableCallVerification ? 1 : 0));
        dest.writeString(verificationPhoneReceived);
        dest.writeString(verificationPhoneCall);
        dest.writeInt(this.phoneVerifiedExhausted);
        dest.writeByte((byte) (this.hasUnlimitedQuota ? 1 : 0));
        dest.writeStringList(this.tags);
        dest.writeByte((byte) (this.enableReferralForUnverifiedUser ? 1 : 0));
        dest.writeString(this.extraInfoOne);
        dest.writeString(this.extraInfoTwo);
        dest.writeString(this.subscriptionPackageId);
        dest.writeString(this.subscriptionDetailOne);
        dest.writeString(this.subscriptionDetailTwo);
        dest.writeString(this.subscriptionStatus);
        // Checks for null first so that unboxing a null isPartner cannot throw; null is written as
        // 0.
        dest.writeByte((byte) (this.isPartner != null && this.isPartner ? 1 : 0));
        dest.writeByte((byte) (this.canSkipVerification ? 1 : 0));
        dest.writeByte((byte) (this.favoritesEnabled ? 1 : 0));
    }

    /**
     * SOURCE retention means the compiler discards this marker annotation, so it is absent from
     * class files and invisible to reflection at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ValueSource {
    }

    /**
     * True when either this object's token or the auth token stored in AppPreferences passes
     * StringUtils.isNotBlank. Either one alone is enough, so a customer parsed without a token
     * still counts as valid when preferences hold one.
     */
    public boolean hasValidToken() {
        return StringUtils.isNotBlank(this.token)
                || StringUtils.isNotBlank(AppPreferences.getAuthToken());
    }

    /**
     * Inactive when there is no package id (null or ""), or when the status is exactly "in_active"
     * or "expired". For example, package "p1" with status "active" or null gives false, and
     * package "p1" with status "expired" gives true. Objects.equals lets a null status pass
     * without throwing.
     */
    public boolean isSubscriptionInactive() {
        return this.subscriptionPackageId == null
                || this.subscriptionPackageId.isEmpty()
                || Objects.equals(this.subscriptionStatus, "in_active")
                || Objects.equals(this.subscriptionStatus, "expired");
    }

    /**
     * A customer without an active subscription package may be offered one.
     */
    public boolean isSubscriptionEligible() {
        // Delegates entirely, so any change to the inactive rules changes who is offered a
        // subscription.
        return isSubscriptionInactive();
    }

    /**
     * The Belnefen transaction lookup stores whether a linked mobile number was found in
     * hasPendingVerification.
     */
    public boolean isBelnefenLinked() {
        return hasPendingVerification;
    }

    /** Whether the address screens offer saving places as favourites to this customer. */
    public boolean isFavoritesEnabled() {
        return favoritesEnabled;
    }
}
