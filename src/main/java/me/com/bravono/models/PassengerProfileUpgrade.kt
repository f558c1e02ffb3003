/*
 * Holds four string arrays of profile choices, read from JSON by Gson. equals and hashCode are
 * overridden together, so equal array contents give equal objects and equal hashes.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class PassengerProfileUpgrade(
    @SerializedName("gender")
    var gender:Array<String>,

    @SerializedName("education")
    var education:Array<String>,

    @SerializedName("employment_type")
    var employmentType:Array<String>,

    @SerializedName("marital_status")
    var maritalStatus:Array<String>

) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An object of a different runtime class, a subclass, or null is never equal.
        if (javaClass != other?.javaClass) return false

        other as PassengerProfileUpgrade

        if (!gender.contentEquals(other.gender)) return false
        if (!education.contentEquals(other.education)) return false
        if (!employmentType.contentEquals(other.employmentType)) return false
        if (!maritalStatus.contentEquals(other.maritalStatus)) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the four content hashes with multiplier 31. Arrays with the same elements give
        // the same hash, which matches equals.
        var result = gender.contentHashCode()
        result = 31 * result + education.contentHashCode()
        result = 31 * result + employmentType.contentHashCode()
        result = 31 * result + maritalStatus.contentHashCode()
        return result
    }
}
