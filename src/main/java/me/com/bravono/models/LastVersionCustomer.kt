/*
 * Holds the android entry; its toString labels that entry "version", replacing the data class's
 * default text.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class LastVersionCustomer(
        @SerializedName("android")
        @JvmField
        val android: AndroidVersion? = null) {

    override fun toString(): String {
        return "LastVersionCustomer(version=$android)"
    }
}
