/*
 * Models a charity offer with a promo code, an Eid flag, a branch list and opening hours, loaded
 * by Gson and passed as a Parcelable. isOpenNow turns the opening and closing strings of the held
 * FeaturePlaceTimings into date-times on today's date and checks the current moment against them.
 * The parcel order is flag byte, promo code, timings, then branches.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.List;

import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;

public class CharityPackage implements Parcelable {

  @SerializedName("is_enabled_eid") public boolean enabledEid;

  @SerializedName("promo_code") public String promoCode;

  /**
   * Starts as a new FeaturePlaceTimings, so its 16:00 and 20:00 defaults apply until a setter or
   * the parcel replaces it.
   */
  @SerializedName("open_hours") public FeaturePlaceTimings openHours = new FeaturePlaceTimings();

  @SerializedName("branches") private List<FeaturePlaceBranch> branches;

  public List<FeaturePlaceBranch> getBranches() {
    return branches;
  }

  public FeaturePlaceTimings getOpenHours() {
    return openHours;
  }

  public String getPromoCode() {
    return promoCode;
  }

  /**
   * Returns true when openHours is null or when parsing throws, so missing data counts as open.
   * Each time string is split on colons: "9" gives hour 9 and minute 0, and "9:30" gives 9 and 30.
   * Seconds and milliseconds keep the current clock values. The result is true only when now lies
   * strictly after the start and strictly before the end.
   */
  public boolean isOpenNow() {
    if (openHours != null) {
      try {
        String[] openTime = openHours.openingHour.split(":");
        Calendar startCalendar = Calendar.getInstance();
        if (openTime != null) {
          startCalendar.set(Calendar.HOUR_OF_DAY, openTime.length >= 1 ? Integer.parseInt(openTime[0]) : 0);
          startCalendar.set(Calendar.MINUTE, openTime.length >= 2 ? Integer.parseInt(openTime[1]) : 0);
        }
        String[] closeTime = openHours.closingHour.split(":");
        Calendar endCalendar = Calendar.getInstance();
        if (closeTime != null) {
          endCalendar.set(Calendar.HOUR_OF_DAY, closeTime.length >= 1 ? Integer.parseInt(closeTime[0]) : 0);
          endCalendar.set(Calendar.MINUTE, closeTime.length >= 2 ? Integer.parseInt(closeTime[1]) : 0);
        }
        Calendar now = Calendar.getInstance();
        return now.after(startCalendar) && now.before(endCalendar);
      } catch (Exception e) {
        e.printStackTrace();
        ErrorLogger.of(e).report();
      }
    }
    return true;
  }

  public boolean isEnabledEid() {
    return enabledEid;
  }

  public void setBranches(List<FeaturePlaceBranch> branches) {
    this.branches = branches;
  }

  public void setEnabledEid(boolean enabledEid) {
    this.enabledEid = enabledEid;
  }

  public void setOpenHours(FeaturePlaceTimings openHours) {
    this.openHours = openHours;
  }

  public void setPromoCode(String promoCode) {
    this.promoCode = promoCode;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte(this.enabledEid ? (byte) 1 : (byte) 0);
    dest.writeString(this.promoCode);
    dest.writeParcelable(this.openHours, flags);
    dest.writeTypedList(this.branches);
  }

  public CharityPackage() {
  }

  protected CharityPackage(Parcel in) {
    this.enabledEid = in.readByte() != 0;
    this.promoCode = in.readString();
    this.openHours = in.readParcelable(FeaturePlaceTimings.class.getClassLoader());
    this.branches = in.createTypedArrayList(FeaturePlaceBranch.CREATOR);
  }

  public static final Parcelable.Creator<CharityPackage> CREATOR =
      new Parcelable.Creator<CharityPackage>() {
        @Override public CharityPackage createFromParcel(Parcel source) {
          return new CharityPackage(source);
        }

        @Override public CharityPackage[] newArray(int size) {
          return new CharityPackage[size];
        }
      };
}
