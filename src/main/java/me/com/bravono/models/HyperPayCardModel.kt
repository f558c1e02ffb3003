/*
 * Card record with no SerializedName annotations, so any JSON mapping uses the property names as
 * they stand. Each get method returns its matching property unchanged, null included, so callers
 * must handle null.
 */
package me.com.bravono.models

data class HyperPayCardModel(

	val bin: String? = null,

	val expire: String? = null,

	val cardBrand: String? = null,

	val registrationId: String? = null,

	val ccNumber: String? = null,

	val ccName: String? = null,

	val favorite: Boolean? = null


)
{
	fun getBinCode():String? {
		return bin
	}

	fun getExpireDate():String? {
		return expire
	}

	fun getCardBrandName():String? {
		return cardBrand
	}

	fun getRegistrationIdValue():String? {
		return registrationId
	}

	fun getCcNumberValue():String? {
		return ccNumber
	}

	fun getCcNameValue():String? {
		return ccName
	}

	fun getFavoriteFlag():Boolean? {
		return favorite
	}
}
