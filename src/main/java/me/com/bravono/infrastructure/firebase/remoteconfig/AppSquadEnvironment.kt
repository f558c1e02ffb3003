/*
 * Defines a closed set of squad environments as singleton objects, each holding an id, a display
 * name and the SquadUrls produced by passing that id to SquadUrls.createForSquad. Every object is
 * Parcelable: it writes a single int and is rebuilt as the same singleton instance, so identity
 * survives a parcel round trip. The Registry companion holds the canonical list of environments.
 * Lookup by id and JSON export both read from that list.
 */
package me.com.bravono.infrastructure.firebase.remoteconfig

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson

/**
 * A new subclass is seen by findById and toJson only once it is also added to the list in getAll.
 */
sealed class AppSquadEnvironment(val id: String, val name: String, val urls: SquadUrls) :
    Parcelable {
  object Pricing : AppSquadEnvironment("pricing", "Pricing", SquadUrls.createForSquad("pricing")) {
    @JvmField
    val CREATOR: Parcelable.Creator<Pricing> =
        object : Parcelable.Creator<Pricing> {
          override fun createFromParcel(parcel: Parcel): Pricing {
            // Reads back the int that writeToParcel wrote so the parcel's read position stays
            // aligned. Its value is ignored, and the existing singleton is returned instead of a
            // new instance.
            parcel.readInt()
            return Pricing
          }

          override fun newArray(size: Int): Array<Pricing?> = arrayOfNulls(size)
        }

    override fun describeContents(): Int {
      // Zero means the parcel contents include no file descriptors.
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // Only a placeholder int is written. The id, name and urls are fixed on the singleton, so
      // createFromParcel can restore it without any field data.
      parcel.writeInt(1)
    }
  }

  /**
   * Uses the same parcel scheme as Pricing: one int is written, and on read it is consumed and
   * discarded.
   */
  object CustomerXP : AppSquadEnvironment("customerxp", "Customer XP", SquadUrls.createForSquad("customerxp")) {
    @JvmField
    val CREATOR: Parcelable.Creator<CustomerXP> =
        object : Parcelable.Creator<CustomerXP> {
          override fun createFromParcel(parcel: Parcel): CustomerXP {
            parcel.readInt()
            return CustomerXP
          }

          override fun newArray(size: Int): Array<CustomerXP?> = arrayOfNulls(size)
        }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }
  }

  object DriverXP : AppSquadEnvironment("driverxp", "Driver XP", SquadUrls.createForSquad("driverxp")) {
    @JvmField
    val CREATOR: Parcelable.Creator<DriverXP> =
        object : Parcelable.Creator<DriverXP> {
          override fun createFromParcel(parcel: Parcel): DriverXP {
            parcel.readInt()
            return DriverXP
          }

          override fun newArray(size: Int): Array<DriverXP?> = arrayOfNulls(size)
        }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }
  }

  object Tenants : AppSquadEnvironment("tenants", "Tenants", SquadUrls.createForSquad("tenants")) {
    @JvmField
    val CREATOR: Parcelable.Creator<Tenants> =
        object : Parcelable.Creator<Tenants> {
          override fun createFromParcel(parcel: Parcel): Tenants {
            parcel.readInt()
            return Tenants
          }

          override fun newArray(size: Int): Array<Tenants?> = arrayOfNulls(size)
        }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }
  }

  object MatchingAndDispatching :
      AppSquadEnvironment("mnd", "Matching and Dispatching", SquadUrls.createForSquad("mnd")) {
    @JvmField
    val CREATOR: Parcelable.Creator<MatchingAndDispatching> =
        object : Parcelable.Creator<MatchingAndDispatching> {
          override fun createFromParcel(parcel: Parcel): MatchingAndDispatching {
            parcel.readInt()
            return MatchingAndDispatching
          }

          override fun newArray(size: Int): Array<MatchingAndDispatching?> = arrayOfNulls(size)
        }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }
  }

  object Payments : AppSquadEnvironment("payments", "Payments", SquadUrls.createForSquad("payments")) {
    @JvmField
    val CREATOR: Parcelable.Creator<Payments> =
        object : Parcelable.Creator<Payments> {
          override fun createFromParcel(parcel: Parcel): Payments {
            parcel.readInt()
            return Payments
          }

          override fun newArray(size: Int): Array<Payments?> = arrayOfNulls(size)
        }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }
  }

  object Swat : AppSquadEnvironment("swat", "Swat", SquadUrls.createForSquad("swat")) {
    @JvmField
    val CREATOR: Parcelable.Creator<Swat> =
        object : Parcelable.Creator<Swat> {
          override fun createFromParcel(parcel: Parcel): Swat {
            parcel.readInt()
            return Swat
          }

          override fun newArray(size: Int): Array<Swat?> = arrayOfNulls(size)
        }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }
  }

  object DriverAcquisition :
      AppSquadEnvironment("driveracq", "Driver Acquisition", SquadUrls.createForSquad("driveracq")) {
    @JvmField
    val CREATOR: Parcelable.Creator<DriverAcquisition> =
        object : Parcelable.Creator<DriverAcquisition> {
          override fun createFromParcel(parcel: Parcel): DriverAcquisition {
            parcel.readInt()
            return DriverAcquisition
          }

          override fun newArray(size: Int): Array<DriverAcquisition?> = arrayOfNulls(size)
        }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(1)
    }
  }

  companion object Registry {
    /**
     * Does a linear, case-sensitive search on id over a freshly built list and returns null when
     * nothing matches. For example, "mnd" gives MatchingAndDispatching, but "Pricing" gives null
     * because only the lowercase id "pricing" matches.
     */
    fun findById(squadId: String) = getAll().find { it.id == squadId }

    /**
     * Builds a new list on each call. This order sets the order of the JSON array in toJson, so
     * DriverXP comes first.
     */
    fun getAll() = listOf(
        DriverXP, CustomerXP, Pricing, MatchingAndDispatching, Tenants, Payments, Swat, DriverAcquisition
    )

    /**
     * Converts each environment into nested maps with fixed keys that Gson serializes. The result
     * looks like {"squad_environments":[{"id":"driverxp","name":"Driver
     * XP","urls":{"pricing":...,"ride":...}}, ...]}.
     */
    fun toJson(): String {
      val appSquads = getAll().map {
        mapOf("id" to it.id, "name" to it.name, "urls" to mapOf(
            "pricing" to it.urls.pricing,
            "emaps" to it.urls.emaps,
            "api" to it.urls.api,
            "drm" to it.urls.drm,
            "feedback" to it.urls.feedback,
            "taxi" to it.urls.taxi,
            "connect" to it.urls.connect,
            "beats" to it.urls.beats,
            "pay" to it.urls.pay,
            "attest" to it.urls.attest,
            "ride" to it.urls.ride
        ))
      }
      // Wrapping the array under a single root key produces a JSON object, not a bare array.
      val json = mapOf("squad_environments" to appSquads)
      return Gson().toJson(json)
    }
  }
}
