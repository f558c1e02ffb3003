/*
 * Holds the set of base addresses used when the app is pointed at one squad's environment, and
 * lets that set travel between Android components as a Parcelable. The factory derives each
 * address from a squad id and a fixed subdomain, giving https hosts for most services and one wss
 * address with a connect path. writeToParcel and the CREATOR's createFromParcel must handle the
 * fifteen strings in the same order, because a Parcel is read back by position.
 */
package me.com.bravono.infrastructure.firebase.remoteconfig

import android.os.Parcel
import android.os.Parcelable

data class SquadUrls(
    val api: String,
    val attest: String,
    val beats: String,
    val wssBeats: String,
    val feedback: String,
    val taxi: String,
    val connect: String,
    val connectJava: String,
    val pricing: String,
    val emaps: String,
    val drm: String,
    val pay: String,
    val ride: String,
    val tenants: String,
    val veldaNexSdkBaseUrl: String,
) : Parcelable {

    companion object Factory {
        /**
         * The host is the subdomain, a dash, the squad id, then the shared domain: squad "q7" with
         * subdomain "api" yields a host beginning api-q7. The id is inserted as given, with no
         * escaping.
         */
        private fun buildUrl(squadId: String, subdomain: String): String =
            "https://$subdomain-$squadId.squad.acme.example"

        /**
         * Uses the same host rule as buildUrl, but with the wss scheme and a fixed /connect path
         * appended.
         */
        private fun buildWssUrl(squadId: String, subdomain: String): String =
            "wss://$subdomain-$squadId.squad.acme.example/connect"

        // Swaps the environment part of the pay host for the squad one
        private fun buildPayUrl(squadId: String): String =
            "https://acmepay.acme.example/api/v1/".replace(".qa", "-$squadId.squad")

        /**
         * beats and wssBeats share one subdomain, while connect and connectJava use different
         * ones. pay goes through buildUrl but veldaNexSdkBaseUrl does not.
         */
        fun createForSquad(squadId: String) = SquadUrls(
            api = buildUrl(squadId, "api"),
            attest = buildUrl(squadId, "app-attest"),
            beats = buildUrl(squadId, "acme-beats"),
            wssBeats = buildWssUrl(squadId, "acme-beats"),
            feedback = buildUrl(squadId, "feedback"),
            taxi = buildUrl(squadId, "taxi"),
            connect = buildUrl(squadId, "acme-connect"),
            connectJava = buildUrl(squadId, "connect"),
            pricing = buildUrl(squadId, "acme-pricing"),
            emaps = buildUrl(squadId, "emaps"),
            drm = buildUrl(squadId, "ms-drm"),
            pay = buildUrl(squadId, "acmepay"),
            ride = buildUrl(squadId, "acme-ride"),
            tenants = buildUrl(squadId, "acme-tenants"),
            veldaNexSdkBaseUrl = buildPayUrl(squadId)
        )

        @JvmField
        val CREATOR: Parcelable.Creator<SquadUrls> = object : Parcelable.Creator<SquadUrls> {
            // Reads the strings back in exactly the order writeToParcel wrote them; each !! throws
            // NullPointerException if a read yields null, so no object is built with a missing
            // address.
            override fun createFromParcel(parcel: Parcel) = SquadUrls(
                api = parcel.readString()!!,
                attest = parcel.readString()!!,
                beats = parcel.readString()!!,
                wssBeats = parcel.readString()!!,
                feedback = parcel.readString()!!,
                taxi = parcel.readString()!!,
                connect = parcel.readString()!!,
                connectJava = parcel.readString()!!,
                pricing = parcel.readString()!!,
                emaps = parcel.readString()!!,
                drm = parcel.readString()!!,
                pay = parcel.readString()!!,
                ride = parcel.readString()!!,
                tenants = parcel.readString()!!,
                veldaNexSdkBaseUrl = parcel.readString()!!,
            )

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int) = arrayOfNulls<SquadUrls>(size)
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(api)
            writeString(attest)
            writeString(beats)
            writeString(wssBeats)
            writeString(feedback)
            writeString(taxi)
            writeString(connect)
            writeString(connectJava)
            writeString(pricing)
            writeString(emaps)
            writeString(drm)
            writeString(pay)
            writeString(ride)
            writeString(tenants)
            writeString(veldaNexSdkBaseUrl)
        }
    }
}
