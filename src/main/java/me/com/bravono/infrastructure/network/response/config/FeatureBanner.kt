/*
 * Gson-mapped promotional banner holding a per-language image, a name, an action type and link,
 * and a display order. ActionType lists the known actionType string values.
 */
package me.com.bravono.infrastructure.network.response.config

import com.google.gson.annotations.SerializedName

data class FeatureBanner(
	@SerializedName("image")
	var image: FeatureImage? = null,
	@SerializedName("name")
	val name: String? = null,
	@SerializedName("action_type")
	val actionType: String? = null,
	@SerializedName("action_link")
	val actionLink: String? = null,
	@SerializedName("display_order")
	val displayOrder: Int? = null
) {
	object ActionType {
		const val internalRedirect = "INTERNAL_REDIRECT"
		const val externalRedirect = "EXTERNAL_REDIRECT"
		const val displayOnly = "DISPLAY_ONLY"
	}
}
