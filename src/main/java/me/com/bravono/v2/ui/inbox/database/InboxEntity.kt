/*
 * Holds one stored inbox message and converts it into the parcelable InboxItem that the inbox UI
 * uses. Three companion factories build entities from a blade message, a CleverTapDto or a
 * promotion, and each sets its own type, status and state. toInboxItem then maps the type to an
 * InboxItem; for any type it does not handle, it reports the problem and falls back to a blade
 * item. InboxItem also reads the status constants defined here.
 */
package me.com.bravono.v2.ui.inbox.database

import me.com.bravono.infrastructure.service.utils.core.CrashReporter
import me.com.bravono.utils.LanguageUtils
import me.com.bravono.v2.ui.inbox.models.InboxItem

/**
 * Every factory stores an expiry time in updatedAt (timeToExpire or expiryDate), so it is not a
 * last-edited timestamp. updatedAt, userId and read are the only mutable constructor fields.
 */
class InboxEntity(
    val bladeOrMoEngageId: String,
    val campaignIdentifier: String,
    val type: Int,
    val title: String,
    val description: String,
    val url: String,
    val createdAt: Long,
    var updatedAt: Long,
    var userId: String,
    var read: Boolean,
    val status: Int,
    val state: String,
    val voucherCode: String,
    val deepLink: String,
    val voucherTitleEn: String,
    val voucherTitleAr: String,
    val voucherBodyEn: String,
    val voucherBodyAr: String,
    val visibility: String,
    val pinned: Boolean? = null
) {
    /**
     * This is not a constructor parameter, so every factory leaves it at 0, and toInboxItem does
     * not copy it.
     */
    var priority = 0

    /**
     * The default argument is evaluated on every call, so the locale is read at call time; passing
     * true returns voucherTitleAr without the lookup.
     */
    fun getVoucherTitle(isArabicLocale: Boolean = LanguageUtils.isArabicLocale()): String {
        return if (isArabicLocale) voucherTitleAr else voucherTitleEn
    }

    fun getVoucherBody(isArabicLocale: Boolean = LanguageUtils.isArabicLocale()): String {
        return if (isArabicLocale) voucherBodyAr else voucherBodyEn
    }

    /**
     * Type codes go into type, numeric statuses into status and the labels into state. InboxItem
     * compares its status against defaultStatus, activeStatus and usingStatus, so changing those
     * values changes how items are classified.
     */
    companion object FACTORY {
        const val TYPE_BLADE = 1
        const val TYPE_PROMOTION = 2
        const val TYPE_VOUCHER = 3
        const val TYPE_CUSTOM = 4
        const val TYPE_OTHER = 5
        val defaultStatus = 0
        val activeStatus = 1
        val usingStatus = 3
        val activeLabel = "ACTIVE"
        val usingLabel = "USING"
        val usedLabel = "USED"
        val expiredLabel = "EXPIRED"

        // Factory methods
        @JvmStatic
        fun createFromBlade(
            bladeId: String,
            message: String,
            createdAt: Long,
            timeToExpire: Long,
            userId: String
        ): InboxEntity {
            // The message fills both title and description, and timeToExpire becomes updatedAt.
            // The item starts unread with activeStatus; state and all voucher fields are empty,
            // and pinned stays null.
            return InboxEntity(bladeId, "", TYPE_BLADE, message, message, "", createdAt, timeToExpire, userId, false, activeStatus, "", "", "", "", "", "", "", "")
        }

        @JvmStatic
        fun createFromCleverTap(cleverTapDto: CleverTapDto): InboxEntity {
            // CleverTap items start unread with defaultStatus and the ACTIVE state label.
            // expiryDate is stored as updatedAt and voucherAutoApply as pinned.
            return InboxEntity(
                bladeOrMoEngageId = cleverTapDto.cleverTapId,
                campaignIdentifier = cleverTapDto.campaignId.orEmpty(),
                type = cleverTapDto.type,
                title = cleverTapDto.title.orEmpty(),
                description = cleverTapDto.body.orEmpty(),
                url = cleverTapDto.url.orEmpty(),
                createdAt = cleverTapDto.currentTime,
                updatedAt = cleverTapDto.expiryDate,
                userId = cleverTapDto.userID,
                read = false,
                status = defaultStatus,
                state = activeLabel,
                voucherCode = cleverTapDto.voucherCode,
                deepLink = cleverTapDto.deepLink.orEmpty(),
                voucherTitleEn = cleverTapDto.voucherTitleEn,
                voucherTitleAr = cleverTapDto.voucherTitleAr,
                voucherBodyEn = cleverTapDto.voucherBodyEn,
                voucherBodyAr = cleverTapDto.voucherBodyAr,
                visibility = cleverTapDto.voucherVisibility,
                pinned = cleverTapDto.voucherAutoApply
            )
        }

        @JvmStatic
        fun createFromPromotion(
            promotionID: String,
            url: String?,
            title: String?,
            createdAt: Long,
            description: String?,
            timeToExpire: Long,
            userID: String,
            voucherCode: String,
            pinned: Boolean? = null
        ): InboxEntity {
            // A null or empty url gives TYPE_BLADE, and any other url gives TYPE_PROMOTION. For
            // example, url = null gives type 1, which toInboxItem later sends through
            // createWithType instead of createVoucher.
            val type = if (url.isNullOrEmpty()) TYPE_BLADE else TYPE_PROMOTION
            // Promotions start unread with usingStatus and the ACTIVE label; deepLink, the voucher
            // texts and visibility are empty.
            return InboxEntity(
                 promotionID, "", type, title.orEmpty(), description.orEmpty(), url.orEmpty(),
                createdAt, timeToExpire, userID, false, usingStatus, activeLabel, voucherCode,  "","", "", "", "", "" ,pinned
            )
        }
    }

    /**
     * Only the id, type, title, description, createdAt, url, status, voucherCode, state and
     * deepLink are copied. campaignIdentifier, updatedAt, userId, read, the voucher texts,
     * visibility, pinned and priority are dropped.
     */
    fun toInboxItem(): InboxItem {
        return when (type) {
            TYPE_PROMOTION -> InboxItem.createVoucher(
                bladeOrMoEngageId, title, description, createdAt, url, status, voucherCode, state,deepLink
            )
            TYPE_BLADE -> InboxItem.createWithType(
                bladeOrMoEngageId, type, title, description, createdAt, url, status, voucherCode, state, deepLink
            )

            TYPE_OTHER -> InboxItem.createWithType(
                bladeOrMoEngageId, type, title, description, createdAt, url, status, voucherCode, state,deepLink
            )

            else -> {
                // This branch is reached for TYPE_VOUCHER (3), TYPE_CUSTOM (4) and any other code,
                // such as a CleverTap type other than 1, 2 or 5. The report is sent, and the entry
                // is still shown as a blade item instead of failing.
                CrashReporter.createExceptionReport(IllegalArgumentException("Unsupported InboxEntity type ($type) received"))
                    .send()
                InboxItem.createWithType(
                    bladeOrMoEngageId, TYPE_BLADE, title, description, createdAt, url, status, voucherCode, state, deepLink
                )
            }
        }
    }
}
