/*
 * Holds one top-up bundle, a named group of TopupPakage entries, filled by Gson from the
 * bundle_name, packages and bundle_id keys and passed between Android components as a Parcelable.
 * The Parcel constructor reads the fields back in the same order writeToParcel writes them, so the
 * two must change together.
 */
package me.com.bravono.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopupBundle implements Parcelable {

  @SerializedName("bundle_name") private String bundleName;

  @SerializedName("packages") private ArrayList<TopupPakage> packages = null;

  @SerializedName("bundle_id") private String bundleId;

  /**
   * Has no SerializedName annotation. In the parcel it travels as one byte, 1 for true and 0 for
   * false, and it is read back as true for any non-zero byte.
   */
  private boolean available;

  public String getBundleId() {
    return bundleId;
  }

  public String getBundleName() {
    return bundleName;
  }

  public ArrayList<TopupPakage> getPackages() {
    return packages;
  }

  public boolean isAvailable() {
    return available;
  }

  public void setBundleId(String bundleId) {
    this.bundleId = bundleId;
  }

  public void setBundleName(String bundleName) {
    this.bundleName = bundleName;
  }

  public void setPackages(ArrayList<TopupPakage> packages) {
    this.packages = packages;
  }

  public void setAvailable(boolean available) {
    this.available = available;
  }

  public TopupBundle() {
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.bundleName);
    // Each package is flattened through TopupPakage.writeToParcel. The constructor rebuilds the
    // list with TopupPakage.CREATOR at the same position, between the two strings.
    dest.writeTypedList(this.packages);
    dest.writeString(this.bundleId);
    dest.writeByte(this.available ? (byte) 1 : (byte) 0);
  }

  protected TopupBundle(Parcel in) {
    this.bundleName = in.readString();
    this.packages = in.createTypedArrayList(TopupPakage.CREATOR);
    this.bundleId = in.readString();
    this.available = in.readByte() != 0;
  }

  public static final Parcelable.Creator<TopupBundle> CREATOR =
      new Parcelable.Creator<TopupBundle>() {
        @Override public TopupBundle createFromParcel(Parcel source) {
          return new TopupBundle(source);
        }

        @Override public TopupBundle[] newArray(int size) {
          return new TopupBundle[size];
        }
      };
}
