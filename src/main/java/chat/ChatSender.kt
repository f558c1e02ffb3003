package chat

import com.google.gson.annotations.SerializedName

data class ChatSender(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("photo")
    val photo: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("name")
    val name: String? = null,
)
