/*
 * Represents one branch of a featured place with a title, an address and coordinates, and orders
 * branches by their distance from a given point. updateDistance must run before sorting, because
 * compareTo reads the cached distance, which is 0 until then.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import me.com.bravono.domain.ride.model.Address;

public class FeaturePlaceBranch implements Parcelable, Comparable {
  /**
   * Straight-line distance in metres from Location.distanceBetween. It is package-private, set
   * only by updateDistance and not written to the parcel, so it is 0 after unparcelling.
   */
  float distance;

  @SerializedName("Location") public Location location;

  @SerializedName("Address") Address address;

  @SerializedName("Title") public String title;

  public Address getAddress() {
    return address;
  }

  public Location getLocation() {
    return location;
  }

  /**
   * Compares by the cached distance through Float.compare, so nearer branches sort first. Any
   * argument that is not a FeaturePlaceBranch raises IllegalArgumentException.
   */
  @Override public int compareTo(Object o) {
    if (o instanceof FeaturePlaceBranch) {
      float compareDistance = ((FeaturePlaceBranch) o).distance;
      return Float.compare(this.distance, compareDistance);
    }
    throw new IllegalArgumentException("Can only be compared with objects of same type");
  }

  public String getTitle() {
    return title;
  }

  public void setAddress(Address address) {
    this.address = address;
  }

  public void setLocation(Location location) {
    this.location = location;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.title);
    dest.writeParcelable(this.location, flags);
    dest.writeParcelable(this.address, flags);
  }

  public FeaturePlaceBranch() {
  }

  /**
   * Needs a non-null location. The results array holds one entry because only the distance is
   * requested, not the bearings.
   */
  void updateDistance(double currentLat, double currentLng) {
    float[] results = new float[1];
    android.location.Location.distanceBetween(this.location.latitude, this.location.longitude, currentLat,
        currentLng, results);
    distance = results[0];
  }

  public void setTitle(String title) {
    this.title = title;
  }

  protected FeaturePlaceBranch(Parcel in) {
    this.title = in.readString();
    this.location = in.readParcelable(Location.class.getClassLoader());
    this.address = in.readParcelable(Address.class.getClassLoader());
  }

  public static final Parcelable.Creator<FeaturePlaceBranch> CREATOR =
      new Parcelable.Creator<FeaturePlaceBranch>() {
        @Override public FeaturePlaceBranch createFromParcel(Parcel source) {
          return new FeaturePlaceBranch(source);
        }

        @Override public FeaturePlaceBranch[] newArray(int size) {
          return new FeaturePlaceBranch[size];
        }
      };

  @Override public int describeContents() {
    return 0;
  }
}
