/*
 * Gson-mapped saved favorite with an id, a name, an address object and a type, each defaulting to
 * null.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class GlobalConfigsFavorites(

		@SerializedName("id")
		val id: Long? = null,

		@SerializedName("name")
		val name: String? = null,

		@SerializedName("address")
		val address: GlobalConfigsAddress? = null,

		@SerializedName("type")
		val type: String? = null
)
