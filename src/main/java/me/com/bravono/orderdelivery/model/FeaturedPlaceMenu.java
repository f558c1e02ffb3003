/*
 * Represents one menu of a featured place, a titled list of FeaturedPlaceMenuItem entries. Gson
 * reads it, and it is nested inside FeaturedPlaceDetail parcels. Items cross the parcel with
 * writeList and readList and are rebuilt into a fresh ArrayList with the item class loader.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeaturedPlaceMenu implements Parcelable {
  @SerializedName("id") private String menuId;

  @SerializedName("title") private String title;

  @SerializedName("items") private List<FeaturedPlaceMenuItem> items;

  /**
   * Type tag string. It is static and also marked transient, so it is never part of an instance's
   * Gson or parcel data.
   */
  public transient static String TYPE_FEATURED_PLACE_MENU = "featured_place_menu";

  public String getMenuId() {
    return menuId;
  }

  public List<FeaturedPlaceMenuItem> getItems() {
    return items;
  }

  public String getTitle() {
    return title;
  }

  public void setMenuId(String menuId) {
    this.menuId = menuId;
  }

  public void setItems(List<FeaturedPlaceMenuItem> items) {
    this.items = items;
  }

  /**
   * Compares by menuId alone and treats two null ids as equal, so menus that differ only in title
   * or items match.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    FeaturedPlaceMenu that = (FeaturedPlaceMenu) o;

    return menuId != null ? menuId.equals(that.menuId) : that.menuId == null;
  }

  @Override public int describeContents() {
    return 0;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.menuId);
    dest.writeString(this.title);
    dest.writeList(this.items);
  }

  public FeaturedPlaceMenu() {
  }

  protected FeaturedPlaceMenu(Parcel in) {
    this.menuId = in.readString();
    this.title = in.readString();
    // Created before readList because readList fills the list it is given rather than returning
    // one.
    this.items = new ArrayList<>();
    in.readList(this.items, FeaturedPlaceMenuItem.class.getClassLoader());
  }

  public static final Parcelable.Creator<FeaturedPlaceMenu> CREATOR =
      new Parcelable.Creator<FeaturedPlaceMenu>() {
        @Override public FeaturedPlaceMenu createFromParcel(Parcel source) {
          return new FeaturedPlaceMenu(source);
        }

        @Override public FeaturedPlaceMenu[] newArray(int size) {
          return new FeaturedPlaceMenu[size];
        }
      };
}
