/*
 * Holds the detail view of a featured place: an id, a title, a delivery time text and its menus.
 * Gson reads it, and it is carried inside FeaturedPlace parcels. Menus go through writeList and
 * readList, so each FeaturedPlaceMenu is written as a Parcelable and rebuilt with
 * FeaturedPlaceMenu's class loader.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeaturedPlaceDetail implements Parcelable {

  @SerializedName("id") private String detailId;

  @SerializedName("title") private String title;

  @SerializedName("delivery_time") private String deliveryTime;

  @SerializedName("menus") private List<FeaturedPlaceMenu> menus;

  public String getDeliveryTime() {
    return deliveryTime;
  }

  public String getDetailId() {
    return detailId;
  }

  public List<FeaturedPlaceMenu> getMenus() {
    return menus;
  }

  public String getTitle() {
    return title;
  }

  public void setDeliveryTime(String deliveryTime) {
    this.deliveryTime = deliveryTime;
  }

  public void setDetailId(String detailId) {
    this.detailId = detailId;
  }

  public void setMenus(List<FeaturedPlaceMenu> menus) {
    this.menus = menus;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * The field order here must match the Parcel constructor: id, title, delivery time, then menus.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.detailId);
    dest.writeString(this.title);
    dest.writeString(this.deliveryTime);
    dest.writeList(this.menus);
  }

  public FeaturedPlaceDetail() {
  }

  protected FeaturedPlaceDetail(Parcel in) {
    this.detailId = in.readString();
    this.title = in.readString();
    this.deliveryTime = in.readString();
    // readList appends into an existing list, so a new ArrayList must be in place first.
    this.menus = new ArrayList<>();
    in.readList(this.menus, FeaturedPlaceMenu.class.getClassLoader());
  }

  public static final Parcelable.Creator<FeaturedPlaceDetail> CREATOR =
      new Parcelable.Creator<FeaturedPlaceDetail>() {
        @Override public FeaturedPlaceDetail createFromParcel(Parcel source) {
          return new FeaturedPlaceDetail(source);
        }

        @Override public FeaturedPlaceDetail[] newArray(int size) {
          return new FeaturedPlaceDetail[size];
        }
      };

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Equality uses detailId only, so details with the same id but different menus are equal.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    FeaturedPlaceDetail that = (FeaturedPlaceDetail) o;
    return detailId.equals(that.detailId);
  }
}
