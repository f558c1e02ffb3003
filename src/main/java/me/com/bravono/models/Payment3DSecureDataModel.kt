/*
 * Groups a payment's 3-D Secure URLs with its status, id, response code and balance.
 */
package me.com.bravono.models

data class Payment3DSecureDataModel(
    var urls3DSecure: Payment3DSecureUrlDataModel,

    var status:String,

    var paymentId:String,

    var responseCode:Int,

    var balance:Float
)
