/*
 * Models a featured place with its detail, branches, tags and opening timing, and ranks places for
 * display: open places first, and the nearest first among those. Callers set state in two steps
 * before sorting. updateAllOpenStatus sets openNow for every place from one instant, and
 * sortBranchesByDistance orders the branches and records the nearest distance. compareTo then
 * reads only these cached fields. The parcel carries the id, title, description, image, detail and
 * branches; tags, timing, openNow and nearestDistance are not part of it.
 */
package me.com.bravono.orderdelivery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.com.bravono.infrastructure.service.utils.core.DateFormatter;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;

public class FeaturedPlace implements Parcelable, Comparable<FeaturedPlace> {
  @SerializedName("id") private String featurePlaceId;

  @SerializedName("title") private String title;

  @SerializedName("description") private String description;

  @SerializedName("image") private String image;

  @SerializedName("detail") private FeaturedPlaceDetail detail;

  public transient static String TYPE_FEATURE_PLACE = "feature_place";

  public transient static String KEY_FEATURE_PLACE_ID = "feature_place_id";
  public transient static String KEY_FEATURE_PLACE_TITLE = "feature_place_title";

  @SerializedName("branches") private List<FeaturePlaceBranch> branches;

  @SerializedName("tags") public List<String> tags;
  /**
   * Distance of the nearest branch in metres. It is set by sortBranchesByDistance or
   * setNearestDistance and read by compareTo.
   */
  private float nearestDistance;

  @SerializedName("timing") public FeaturePlaceTimings timing;

  /**
   * Cached result of isOpenAt. It stays false until updateAllOpenStatus has covered this place.
   */
  private boolean openNow;

  protected FeaturedPlace(Parcel in) {
    this.featurePlaceId = in.readString();
    this.title = in.readString();
    this.description = in.readString();
    this.image = in.readString();
    this.detail = in.readParcelable(FeaturedPlaceDetail.class.getClassLoader());
    this.branches = new ArrayList<>();
    in.readList(this.branches, FeaturePlaceBranch.class.getClassLoader());
  }

  private void updateOpenStatus(LocalTime currentTime) {
    openNow = isOpenAt(currentTime);
  }

  /**
   * Converts the instant to local time in the device's default zone once, so every place in the
   * list is judged against the same clock reading.
   */
  public static void updateAllOpenStatus(List<FeaturedPlace> places, long epochMillis) {
    final LocalTime currentTime =
        Instant.ofEpochMilli(epochMillis).atZone(ZoneId.systemDefault()).toLocalTime();
    for (FeaturedPlace place : places) {
      place.updateOpenStatus(currentTime);
    }
  }

  /**
   * The pattern H:mm takes one or two hour digits and exactly two minute digits. So "9:30" and
   * "16:00" parse, while "9" or "16:00:00" throw.
   */
  private LocalTime parseTime(String raw) {
    return LocalTime.parse(raw, org.threeten.bp.format.DateTimeFormatter.ofPattern("H:mm"));
  }

  /**
   * A null timing or any parse failure returns true, so places with missing or malformed hours are
   * treated as open. The failure is also reported through ErrorLogger.
   */
  private boolean isOpenAt(LocalTime currentTime) {
    if (timing == null) {
      return true; // If no time given, assume 24 hours open
    }
    try {
      LocalTime openingTime = parseTime(timing.openingHour),
          closingTime = parseTime(timing.closingHour);
      return DateFormatter.isTimeBetween(openingTime, closingTime, currentTime);
    } catch (Exception e) {
      e.printStackTrace();
      ErrorLogger.of(e).report();
    }
    return true;
  }

  public void setNearestDistance(float nearestDistance) {
    this.nearestDistance = nearestDistance;
  }

  public void setDetail(FeaturedPlaceDetail detail) {
    this.detail = detail;
  }

  public void setFeaturePlaceId(String featurePlaceId) {
    this.featurePlaceId = featurePlaceId;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Open places come before closed ones. Two open places compare by nearest distance, and two
   * closed places compare as equal, so a stable sort such as Collections.sort keeps their existing
   * order.
   */
  @Override public int compareTo(FeaturedPlace o) {
    if (isOpenNow() && o.isOpenNow())
      return Float.compare(this.getNearestDistance(), o.getNearestDistance());
    else if (isOpenNow())
      return -1;
    else if (o.isOpenNow())
      return 1;
    else
      return 0;
  }

  public List<FeaturePlaceBranch> getBranches() {
    return branches;
  }

  public String getDescription() {
    return description;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    FeaturedPlace that = (FeaturedPlace) o;
    return featurePlaceId.equals(that.featurePlaceId);
  }

  public float getNearestDistance() {
    return nearestDistance;
  }

  public FeaturedPlaceDetail getDetail() {
    return detail;
  }

  public String getFeaturePlaceId() {
    return featurePlaceId;
  }

  public String getImage() {
    return image;
  }

  /**
   * Needs a non-empty branches list with a location on each branch. It sorts the held list in
   * place, closest first, stores the first branch's distance as nearestDistance and returns the
   * same list object.
   */
  public List<FeaturePlaceBranch> sortBranchesByDistance(double lastLat, double lastLng) {
    for (FeaturePlaceBranch branch : branches) {
      branch.updateDistance(lastLat, lastLng);
    }
    Collections.sort(branches, FeaturePlaceBranch::compareTo);
    nearestDistance = branches.get(0).distance;
    return branches;
  }

  public String getTitle() {
    return title;
  }

  public boolean isOpenNow() {
    return openNow;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.featurePlaceId);
    dest.writeString(this.title);
    dest.writeString(this.description);
    dest.writeString(this.image);
    dest.writeParcelable(this.detail, flags);
    dest.writeList(this.branches);
  }

  public static final Parcelable.Creator<FeaturedPlace> CREATOR =
      new Parcelable.Creator<FeaturedPlace>() {
        @Override public FeaturedPlace createFromParcel(Parcel source) {
          return new FeaturedPlace(source);
        }

        @Override public FeaturedPlace[] newArray(int size) {
          return new FeaturedPlace[size];
        }
      };

  public void setBranches(List<FeaturePlaceBranch> branches) {
    this.branches = branches;
  }

  public void setDescription(String description) {
    this.description = description;
  }
}
