/*
 * Gson model of a support ticket with its comments, screen, rating and Zendesk fields, plus two
 * helpers that choose Arabic or English text. Every field is nullable and starts as null, so keys
 * missing from the JSON stay null. When no flag is passed, each helper asks LanguageUtils for the
 * locale at the moment of the call.
 */
package helpcenter

import com.google.gson.annotations.SerializedName
import me.com.bravono.utils.LanguageUtils
import me.com.bravono.v3.helpcenter.data.models.AutoResponseConfig

class SupportTicket : AutoResponseConfig() {
    @SerializedName("re_open_attempts")
    var reopenAttempts: Int? = null

    @SerializedName("comments")
    var comments: List<TicketComment>? = null

    @SerializedName("_id")
    var ticketId: String? = null

    @SerializedName("created_at")
    var createdAt: String? = null

    @SerializedName("updated_at")
    var updatedAt: String? = null

    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("user_type")
    var userType: String? = null

    @SerializedName("ride_id")
    var rideId: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("reason")
    var reason: String? = null

    @SerializedName("image_url")
    var imageUrl: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("screen_id")
    var screenId: String? = null

    @SerializedName("screen_name")
    var screenName: String? = null

    @SerializedName("screen_name_ar")
    var screenNameAr: String? = null

    /**
     * The rating arrives as a string, not a number.
     */
    @SerializedName("rating")
    var rating: String? = null

    @SerializedName("zendesk_id")
    var zendeskId: String? = null

    @SerializedName("zendesk_ticket_status")
    var zendeskTicketStatus: String? = null

    @SerializedName("zendesk_requester_id")
    var zendeskRequesterId: String? = null

    @SerializedName("area_code")
    var areaCode: String? = null

    @SerializedName("country_code")
    var countryCode: String? = null

    @SerializedName("is_order_issue")
    var isOrderIssue: Boolean? = null

    @SerializedName("attachments")
    var attachments: List<String>? = null

    @SerializedName("re_open_ticket_limit")
    var reopenTicketLimit: Int? = null

    /**
     * True picks autoResponseMessageAr and false picks autoResponseMessageEn, both from
     * AutoResponseConfig; a null Arabic message is returned as null, with no fallback to English.
     */
    fun getLocalizedText(isArabicLang: Boolean = LanguageUtils.isArabicLocale()): String? {
        return when (isArabicLang) {
            true -> autoResponseMessageAr
            else -> autoResponseMessageEn
        }
    }

    /**
     * Makes the same choice as getLocalizedText: screenNameAr for Arabic and screenName otherwise,
     * each returned as it is even when null.
     */
    fun getLocalizedScreenName(isArabicLang: Boolean = LanguageUtils.isArabicLocale()): String? {
        return when (isArabicLang) {
            true -> screenNameAr
            else -> screenName
        }
    }

    /**
     * Nested rather than inner, so a comment holds no reference to its ticket; every parameter has
     * a default, which also gives the class a no-argument constructor.
     */
    class TicketComment(
        @SerializedName("id")
        var commentId: String? = null,

        @SerializedName("type")
        var type: String? = null,

        @SerializedName("body")
        var body: String? = null,

        @SerializedName("attachments")
        var attachments: List<String>? = null,

        @SerializedName("author_id")
        var authorId: String? = null,

        @SerializedName("html_body")
        var htmlBody: String? = null,

        @SerializedName("plain_body")
        var plainBody: String? = null,

        @SerializedName("created_at")
        var createdAt: String? = null
    )
}
