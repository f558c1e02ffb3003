/*
 * One page of chat history read by Gson: current page, page size, total pages and that page's
 * messages.
 */
package chat

import com.google.gson.annotations.SerializedName

data class ChatHistoryResponse(
    @SerializedName("currentPage")
    val currentPage: Int? = 1,
    @SerializedName("pageSize")
    val pageSize: Int? = 0,
    @SerializedName("totalPages")
    val totalPages: Int? = 1,
    @SerializedName("chatMessages")
    val chatMessages: List<ChatMessage> = emptyList(),
)
