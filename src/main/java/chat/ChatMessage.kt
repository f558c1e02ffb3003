package chat

import app.source.ChatMessageEntry
import app.source.SourceInfo
import app.translation2.TranslationTextResponse
import com.google.gson.annotations.SerializedName

/**
 * One chat message, as received from the socket or the chat history, or echoed after a send.
 */
data class ChatMessage(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("chatId")
    val chatId: String? = null,
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("sender")
    var sender: ChatSender? = null,
    @SerializedName("timestamp")
    var timestamp: String? = null,
    @Transient
    val body: MessageBody? = null,
    /** Translation state of the text; a new message is not translated yet. */
    @Transient
    val translationData: TranslationTextResponse? = TranslationTextResponse(),
    @Transient
    var translatedText: String? = null,
) : ChatMessageEntry, SourceInfo {
    /** The message text, which the chat screen shows and translates. */
    override fun getName(): String? = text

    override fun getSource(): TranslationTextResponse? = translationData
}
