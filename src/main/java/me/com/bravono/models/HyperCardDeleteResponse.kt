/*
 * Holds the message from a card-delete response, and getMessageText returns it unchanged, null
 * included.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class HyperCardDeleteResponse(

	@SerializedName("message")
	val message: String? = null
){
	fun getMessageText():String? {
		return message
	}
}
