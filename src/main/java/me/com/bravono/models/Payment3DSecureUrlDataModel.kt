/*
 * Holds the 3-D Secure page URL and the success and failure URLs.
 */
package me.com.bravono.models

data class Payment3DSecureUrlDataModel(
    var url3DSecure:String,

    var urlSuccess:String,

    var urlFailure:String
)
