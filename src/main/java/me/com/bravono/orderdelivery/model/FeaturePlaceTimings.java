/*
 * Holds an opening and a closing time as strings. Gson accepts them under opening_hour and
 * closing_hour or the alternate min and max keys. The object is passed as a Parcelable to
 * CharityPackage and FeaturedPlace, which parse the times.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FeaturePlaceTimings implements Parcelable {
  /**
   * The defaults of 16:00 and 20:00 stand whenever an object is built with the no-argument
   * constructor and the values are not replaced afterwards.
   */
  @SerializedName(value = "opening_hour", alternate = "min") public String openingHour = "16:00";

  @SerializedName(value = "closing_hour", alternate = "max") public String closingHour = "20:00";

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.openingHour);
    dest.writeString(this.closingHour);
  }

  public FeaturePlaceTimings() {
  }

  protected FeaturePlaceTimings(Parcel in) {
    this.openingHour = in.readString();
    this.closingHour = in.readString();
  }

  public static final Parcelable.Creator<FeaturePlaceTimings> CREATOR =
      new Parcelable.Creator<FeaturePlaceTimings>() {
        @Override public FeaturePlaceTimings createFromParcel(Parcel source) {
          return new FeaturePlaceTimings(source);
        }

        @Override public FeaturePlaceTimings[] newArray(int size) {
          return new FeaturePlaceTimings[size];
        }
      };
}
