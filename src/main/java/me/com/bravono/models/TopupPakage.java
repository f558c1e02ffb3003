/*
 * Describes one purchasable top-up package with its price, tax and sales charges. Gson reads it
 * from snake_case keys, and it is carried inside TopupBundle parcels. Its parcel layout is three
 * strings and three numbers in a fixed order that writeToParcel and the Parcel constructor both
 * follow.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TopupPakage  implements Parcelable {

  @SerializedName("package_name") private String packageName;

  @SerializedName("ean") private String ean;

  @SerializedName("tax") private double tax;

  /**
   * Kept as a float while tax and salesCharges are doubles, so the parcel uses writeFloat and
   * readFloat for this field only. A mismatched pair would shift every value read after it.
   */
  @SerializedName("price") private float price;

  @SerializedName("sales_charges") private double salesCharges;

  @SerializedName("package_id") private String packageId;

  public String getEan() {
    return ean;
  }

  public String getPackageName() {
    return packageName;
  }

  public String getPackageId() {
    return packageId;
  }

  public float getPrice() {
    return price;
  }

  public double getSalesCharges() {
    return salesCharges;
  }

  public double getTax() {
    return tax;
  }

  public void setEan(String ean) {
    this.ean = ean;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public void setPackageId(String packageId) {
    this.packageId = packageId;
  }

  public void setPrice(float price) {
    this.price = price;
  }

  public void setSalesCharges(double salesCharges) {
    this.salesCharges = salesCharges;
  }

  public void setTax(double tax) {
    this.tax = tax;
  }

  public TopupPakage() {
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.packageName);
    dest.writeString(this.ean);
    dest.writeDouble(this.tax);
    dest.writeFloat(this.price);
    dest.writeDouble(this.salesCharges);
    dest.writeString(this.packageId);
  }

  /**
   * Reads a string, a string, a double, a float, a double, then a string, matching writeToParcel
   * step for step. For example, a package written as name, ean, 0.05, 10.0f, 1.5, id comes back
   * with the same values.
   */
  protected TopupPakage(Parcel in) {
    this.packageName = in.readString();
    this.ean = in.readString();
    this.tax = in.readDouble();
    this.price = in.readFloat();
    this.salesCharges = in.readDouble();
    this.packageId = in.readString();
  }

  public static final Parcelable.Creator<TopupPakage> CREATOR =
      new Parcelable.Creator<TopupPakage>() {
        @Override public TopupPakage createFromParcel(Parcel source) {
          return new TopupPakage(source);
        }

        @Override public TopupPakage[] newArray(int size) {
          return new TopupPakage[size];
        }
      };
}
