/*
 * Holds the rating setup of badges and rating categories, mapped from JSON by Gson and passed
 * between Android components as a Parcelable. Each class writes its fields in a fixed order in
 * writeToParcel, and its Creator reads them back in that same order. Lists are framed by a size
 * int so the reader knows how many items follow, and nested items are written inline using the
 * parent's flags. A change to a field's write order must be matched in the corresponding creator,
 * or every later read is misaligned.
 */
package me.com.bravono.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RatingConfigs(
  @SerializedName("badges") val badges: ArrayList<Badge> = arrayListOf(),
  @SerializedName("rating_categories") val ratingCategories: ArrayList<RatingCategory> = arrayListOf()
) : Parcelable {

  companion object {

    @JvmField val CREATOR: Parcelable.Creator<RatingConfigs> = RatingConfigsCreator()
  }

  override fun describeContents(): Int = 0

  /**
   * Badges go first, then categories, and createFromParcel must read in exactly this order.
   * Example: two badges and one category give int 2, two badge blocks, int 1, then one category
   * block.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Each list is written as its size followed by its items
    dest.writeInt(badges.size)
    for (badge in badges) {
      badge.writeToParcel(dest, flags)
    }
    dest.writeInt(ratingCategories.size)
    for (category in ratingCategories) {
      category.writeToParcel(dest, flags)
    }
  }

  override fun toString(): String {
    return "RatingConfigs(badges=$badges, ratingCategories=$ratingCategories)"
  }

  class RatingConfigsCreator : Parcelable.Creator<RatingConfigs> {
    override fun createFromParcel(parcel: Parcel): RatingConfigs {
      // A count of zero skips the loop and yields an empty list; the count also presizes the list.
      val badgeCount = parcel.readInt()
      val badges = ArrayList<Badge>(badgeCount)
      for (i in 0 until badgeCount) {
        // Each item is read through its type's CREATOR, consuming exactly the values its
        // writeToParcel produced.
        badges.add(Badge.CREATOR.createFromParcel(parcel))
      }
      val categoryCount = parcel.readInt()
      val ratingCategories = ArrayList<RatingCategory>(categoryCount)
      for (i in 0 until categoryCount) {
        ratingCategories.add(RatingCategory.CREATOR.createFromParcel(parcel))
      }
      return RatingConfigs(badges, ratingCategories)
    }
    /**
     * Slots of the returned array start as null.
     */
    override fun newArray(size: Int): Array<RatingConfigs?> = arrayOfNulls(size)
  }


  /**
   * Any of the four strings may be null; Parcel's writeString and readString carry a null through
   * unchanged.
   */
  data class Badge(
    @SerializedName("image") val image: String? = null,
    @SerializedName("subject_type") val subjectType: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("type") val type: String? = null
  ) : Parcelable {

    companion object {

      @JvmField val CREATOR: Parcelable.Creator<Badge> = BadgeCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(image)
      dest.writeString(subjectType)
      dest.writeString(title)
      dest.writeString(type)
    }

    override fun toString(): String {
      return "Badge(image=$image, subjectType=$subjectType, title=$title, type=$type)"
    }

    class BadgeCreator : Parcelable.Creator<Badge> {
      /**
       * Kotlin evaluates arguments left to right, so the four reads fill image, subjectType, title
       * and type in the order writeToParcel wrote them.
       */
      override fun createFromParcel(parcel: Parcel): Badge = Badge(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
      )
      override fun newArray(size: Int): Array<Badge?> = arrayOfNulls(size)
    }
  }

  /**
   * Child categories come from the JSON key child_categories and are stored in subCategories.
   */
  data class RatingCategory(
    @SerializedName("image") val image: String? = null,
    @SerializedName("child_categories") val subCategories: List<SubCategory> = arrayListOf(),
    @SerializedName("subject_type") val subjectType: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("type") val type: String? = null
  ) : Parcelable {

    companion object {

      @JvmField val CREATOR: Parcelable.Creator<RatingCategory> = RatingCategoryCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(image)
      // The sub-category list sits between image and subjectType, so the creator must read its
      // count and items at that same position.
      dest.writeInt(subCategories.size)
      for (category in subCategories) {
        category.writeToParcel(dest, flags)
      }
      dest.writeString(subjectType)
      dest.writeString(title)
      dest.writeString(type)
    }

    override fun toString(): String {
      return "RatingCategory(image=$image, subCategories=$subCategories, subjectType=$subjectType, title=$title, type=$type)"
    }

    class RatingCategoryCreator : Parcelable.Creator<RatingCategory> {
      override fun createFromParcel(parcel: Parcel): RatingCategory {
        val image = parcel.readString()
        // The count read here is the size written after image; reading it elsewhere would shift
        // every later field.
        val count = parcel.readInt()
        val subCategories = ArrayList<SubCategory>(count)
        for (i in 0 until count) {
          subCategories.add(SubCategory.CREATOR.createFromParcel(parcel))
        }
        val subjectType = parcel.readString()
        val title = parcel.readString()
        val type = parcel.readString()
        return RatingCategory(image, subCategories, subjectType, title, type)
      }
      override fun newArray(size: Int): Array<RatingCategory?> = arrayOfNulls(size)
    }

    /**
     * A sub-category whose mandatoryComment flag defaults to false.
     */
    data class SubCategory(
      @SerializedName("title") val title: String? = null,
      @SerializedName("mandatory_comment") val mandatoryComment: Boolean = false
    ) : Parcelable {

      companion object {

        @JvmField val CREATOR: Parcelable.Creator<SubCategory> = SubCategoryCreator()
      }

      override fun describeContents(): Int = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // The Boolean is stored as an int: 1 for true, 0 for false.
        dest.writeInt(if (mandatoryComment) 1 else 0)
      }

      override fun toString(): String {
        return "SubCategory(title=$title, mandatoryComment=$mandatoryComment)"
      }

      class SubCategoryCreator : Parcelable.Creator<SubCategory> {
        /**
         * Any nonzero int read back counts as true, mirroring the 1 or 0 written above.
         */
        override fun createFromParcel(parcel: Parcel): SubCategory = SubCategory(
          parcel.readString(),
          parcel.readInt() != 0
        )
        override fun newArray(size: Int): Array<SubCategory?> = arrayOfNulls(size)
      }
    }
  }
}
