/*
 * One wallet purchase record, built from a PurchaseHistoryResponse or left empty, and passed
 * between components as a Parcelable together with its optional PurchaseHistoryDetails. The
 * response constructor copies every scalar field and builds details only when the response has
 * them. writeToParcel and the Parcel constructor share one field order, with the date written as
 * epoch milliseconds.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import me.com.bravono.data.api.response.wallet.PurchaseHistoryResponse;

public class PurchaseHistory implements Parcelable {

	@SerializedName("datetime")
	public Date datetime;

	@SerializedName("receipt")
	public String receipt;

	@SerializedName("details")
	public PurchaseHistoryDetails details;

	@SerializedName("amount")
	public double amount;

	@SerializedName("type")
	public String type;

	@SerializedName("area_code")
	public String areaCode;

	@SerializedName("user_id")
	public String userId;

	@SerializedName("currency")
	public String currency;

	@SerializedName("reason")
	public String reason;

	@SerializedName("transaction_id")
	public String transactionId;

	@SerializedName("_id")
	public String id;

	@SerializedName("status")
	public String status;

	@SerializedName("voucher_code")
	public String voucherCode;

	public PurchaseHistory() {
	}

	public void setDetails(PurchaseHistoryDetails details) {
		this.details = details;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.areaCode);
		dest.writeString(this.currency);
		dest.writeString(this.id);
		dest.writeString(this.userId);
		dest.writeString(this.status);
		// A null date is written as -1, which the Parcel constructor turns back into null.
		dest.writeLong(this.datetime != null ? this.datetime.getTime() : -1);
		dest.writeString(this.type);
		dest.writeDouble(this.amount);
		dest.writeString(this.reason);
		dest.writeString(this.voucherCode);
		dest.writeString(this.receipt);
		dest.writeString(this.transactionId);
		// details may be null; writeParcelable records that, so readParcelable returns null for
		// it.
		dest.writeParcelable(this.details, flags);
	}

	public PurchaseHistory(PurchaseHistoryResponse source) {
		this.voucherCode = source.voucherCode;
		this.areaCode = source.areaCode;
		this.currency = source.currency;
		this.id = source.id;
		this.userId = source.userId;
		this.status = source.status;
		this.datetime = source.datetime;
		this.type = source.type;
		this.reason = source.reason;
		this.receipt = source.receipt;
		this.transactionId = source.transactionId;
		this.amount = source.amount;

		// Without source details, details stays null; the scalar fields above are already copied.
		if (source.details == null) {
			return;
		}
		// Copies each detail value into a new PurchaseHistoryDetails, so this model keeps no
		// reference to the response's Details object.
		PurchaseHistoryDetails details = new PurchaseHistoryDetails();
		PurchaseHistoryResponse.Details sourceDetails = source.details;
		details.providerId = sourceDetails.providerId;
		details.providerName = sourceDetails.providerName;
		details.phoneNumber = sourceDetails.phoneNumber;
		details.bundleAmount = sourceDetails.bundleAmount;
		details.bundleName = sourceDetails.bundleName;
		details.bundleId = sourceDetails.bundleId;
		this.details = details;
	}

	/**
	 * Must read in write order: area code, currency, id, user id, status, date, type, amount,
	 * reason, voucher code, receipt, transaction id, details.
	 */
	protected PurchaseHistory(Parcel in) {
		this.areaCode = in.readString();
		this.currency = in.readString();
		this.id = in.readString();
		this.userId = in.readString();
		this.status = in.readString();
		long tmpDatetime = in.readLong();
		this.datetime = tmpDatetime == -1 ? null : new Date(tmpDatetime);
		this.type = in.readString();
		this.amount = in.readDouble();
		this.reason = in.readString();
		this.voucherCode = in.readString();
		this.receipt = in.readString();
		this.transactionId = in.readString();
		// PurchaseHistoryDetails' class loader is used to locate its CREATOR.
		this.details = in.readParcelable(PurchaseHistoryDetails.class.getClassLoader());
	}

	public static final Parcelable.Creator<PurchaseHistory> CREATOR = new Parcelable.Creator<PurchaseHistory>() {
		@Override
		public PurchaseHistory createFromParcel(Parcel source) {
			return new PurchaseHistory(source);
		}

		@Override
		public PurchaseHistory[] newArray(int size) {
			return new PurchaseHistory[size];
		}
	};
}
