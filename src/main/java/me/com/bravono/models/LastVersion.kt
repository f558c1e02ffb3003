/*
 * Holds the entry parsed from the customer key; it stays null when that key is absent.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class LastVersion(
        @SerializedName("customer")
        @JvmField
        val customer: LastVersionCustomer? = null)
