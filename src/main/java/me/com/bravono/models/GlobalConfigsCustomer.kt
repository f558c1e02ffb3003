/*
 * Customer record filled by Gson, with each property read from the JSON key named in its
 * SerializedName annotation. equals, hashCode and toString are written out by hand because
 * favorites is an Array, and a data class's generated versions would compare and print it by
 * identity rather than by its elements.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

/**
 * favorites has no default, so every constructor call must pass it. isCorp defaults to false
 * rather than null, and subscription and belnefen start as new empty objects and are var, so they
 * can be replaced later.
 */
data class GlobalConfigsCustomer(

		@SerializedName("id")
		val id: String? = null,

		@SerializedName("name")
		val name: String? = null,

		@SerializedName("email")
		val email: String? = null,

		@SerializedName("phone")
		val phone: String? = null,

		@SerializedName("session_token")
		val session: String? = null,

		@SerializedName("pin")
		val pin: String? = null,

		@SerializedName("credit_cards")
		val cards: List<CreditCard2?>? = null,

		@SerializedName("is_active")
		val isActive: Boolean? = null,

		@SerializedName("session_valid")
		val sessionValid: Int? = null,

		@SerializedName("is_pre_sign_up")
		val isPreSignUp: String? = null,

		@SerializedName("favorites")
		val favorites: Array<GlobalConfigsFavorites?>,

		@SerializedName("is_corp")
		val isCorp: Boolean = false,

		@SerializedName("corp")
		val corp: Corp? = null,

		@SerializedName("ride_qty")
		val rideQty: Int? = null,

		@SerializedName("subscription")
		var subscription: Subscription? = Subscription(),

		@SerializedName("belnefen")
		var belnefen: Belnefen? = Belnefen()
) {

	// Compares array contents; subscription and belnefen are not part of equality
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// A null other has a null javaClass, which never matches, so null returns false here.
		if (javaClass != other?.javaClass) return false

		// The class check above guarantees this cast succeeds.
		other as GlobalConfigsCustomer

		if (id != other.id) return false
		if (name != other.name) return false
		if (email != other.email) return false
		if (phone != other.phone) return false
		if (session != other.session) return false
		if (pin != other.pin) return false
		// cards is a List, so this compares its elements in order, not the list instance.
		if (cards != other.cards) return false
		if (isActive != other.isActive) return false
		if (sessionValid != other.sessionValid) return false
		if (isPreSignUp != other.isPreSignUp) return false
		// Two distinct arrays holding equal favorites in the same order count as equal here.
		if (!favorites.contentEquals(other.favorites)) return false
		if (isCorp != other.isCorp) return false
		if (corp != other.corp) return false
		if (rideQty != other.rideQty) return false

		return true
	}

	/**
	 * Must match equals: favorites hashed by contents, subscription and belnefen left out, so equal
	 * objects hash alike.
	 */
	override fun hashCode(): Int {
		// Each field is folded in with the 31 multiplier in the same order as equals, and null
		// fields add 0; for example, a null id and a name of "a" give 0 * 31 + 97 = 97 after two
		// steps.
		var result = id?.hashCode() ?: 0
		result = 31 * result + (name?.hashCode() ?: 0)
		result = 31 * result + (email?.hashCode() ?: 0)
		result = 31 * result + (phone?.hashCode() ?: 0)
		result = 31 * result + (session?.hashCode() ?: 0)
		result = 31 * result + (pin?.hashCode() ?: 0)
		result = 31 * result + (cards?.hashCode() ?: 0)
		result = 31 * result + (isActive?.hashCode() ?: 0)
		result = 31 * result + (sessionValid?.hashCode() ?: 0)
		result = 31 * result + (isPreSignUp?.hashCode() ?: 0)
		result = 31 * result + favorites.contentHashCode()
		result = 31 * result + isCorp.hashCode()
		result = 31 * result + (corp?.hashCode() ?: 0)
		result = 31 * result + (rideQty?.hashCode() ?: 0)
		return result
	}

	/**
	 * contentToString prints favorites' elements rather than an array identity string;
	 * subscription and belnefen are not printed.
	 */
	override fun toString(): String {
		// Null fields print as the text null, and cards prints each element through the List's own
		// toString.
		return "GlobalConfigsCustomer(id=$id, name=$name, email=$email, phone=$phone, session=$session, pin=$pin, cards=$cards, isActive=$isActive, sessionValid=$sessionValid, isPreSignUp=$isPreSignUp, favorites=${favorites.contentToString()}, isCorp=$isCorp, corp=$corp, rideQty=$rideQty)"
	}
}
