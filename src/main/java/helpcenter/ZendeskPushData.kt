/*
 * Gson model for a Zendesk push payload: ticket ids, status, and the agent's reply, read from the
 * agent_reply key into message.
 */
package helpcenter

import com.google.gson.annotations.SerializedName

data class ZendeskPushData(
    @SerializedName(value = "_id")
    val id: String? = null,

    @SerializedName(value = "zendesk_id")
    val zendeskId: String? = null,

    @SerializedName(value = "status")
    val status: String? = null,

    @SerializedName(value = "agent_reply")
    val message: String? = null
)
