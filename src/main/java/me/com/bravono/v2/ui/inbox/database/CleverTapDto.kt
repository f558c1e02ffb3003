/*
 * Plain data class holding one record's identifiers, type, texts, time values and voucher fields;
 * only campaignId and voucherAutoApply have defaults (null), so every other property must be
 * passed at construction.
 */
package me.com.bravono.v2.ui.inbox.database

data class CleverTapDto(
    val cleverTapId: String,
    val campaignId: String? = null,
    val type: Int,
    val url: String?,
    val title: String?,
    val currentTime: Long,
    val body: String?,
    val expiryDate: Long,
    val userID: String,
    val voucherCode: String,
    val deepLink: String?,
    val voucherTitleEn: String,
    val voucherTitleAr: String,
    val voucherBodyEn: String,
    val voucherBodyAr: String,
    val voucherVisibility: String,
    val voucherAutoApply: Boolean? = null
)
