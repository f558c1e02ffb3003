/*
 * Gson model of one banner entry: English and Arabic header and URL, plus type, display duration,
 * redirect target, campaign id, screen, order, area code, id and status.
 */
package me.com.bravono.infrastructure.network.response.config

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin adds a no-argument constructor and any key missing
 * from the JSON stays null.
 */
data class BannerItem(
	@SerializedName("header_en")
	var headerEn: String? = null,
	@SerializedName("header_ar")
	var headerAr: String? = null,
	@SerializedName("url_en")
	var urlEn: String? = null,
	@SerializedName("url_ar")
	var urlAr: String? = null,
	@SerializedName("type")
	var type: String? = null,
	@SerializedName("duration_in_seconds")
	var durationInSeconds: Int? = null,
	@SerializedName("redirect_url")
	var redirectUrl: String? = null,
	@SerializedName("ad_campaign_id")
	var adCampaignId: String? = null,
	@SerializedName("display_screen")
	var displayScreen: Int? = null,
	@SerializedName("display_order")
	var displayOrder: Int? = null,
	@SerializedName("area_code")
	var areaCode: String? = null,
	@SerializedName("id")
	var id: String? = null,
	@SerializedName("status")
	var status: String? = null,
)
