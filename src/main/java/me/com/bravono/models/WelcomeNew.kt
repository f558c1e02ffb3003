/*
 * Holds the list read from the url key and implements Java Serializable.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class WelcomeNew(

        @SerializedName("url")
        var urls: List<String>? = null
) : java.io.Serializable
