package chat

import app.source.BasePayload
import com.google.gson.annotations.SerializedName

data class ChatPayload(
    @SerializedName("messages")
    val messages: List<ChatMessage> = emptyList(),
) : BasePayload
