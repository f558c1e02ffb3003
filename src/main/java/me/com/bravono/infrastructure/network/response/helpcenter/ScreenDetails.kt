package me.com.bravono.infrastructure.network.response.helpcenter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Content of a help-centre screen. Every field is nullable, so a key that is absent or null in the
 * JSON becomes null rather than failing.
 */
data class ScreenDetails(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("description_title")
    val descriptionTitle: String? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("help_topic")
    val helpTopic: String? = null,
    @SerializedName("emergency_enabled")
    val emergencyEnabled: Boolean? = null,
    @SerializedName("emergency_number")
    val emergencyNumber: String? = null,
    @SerializedName("call_support")
    val callSupport: String? = null,
    @SerializedName("ticket_enabled")
    val ticketEnabled: Boolean? = null,
    @SerializedName("message_enabled")
    val messageEnabled: Boolean? = null,
    @SerializedName("message_text")
    val messageText: String? = null,
    @SerializedName("message_hint")
    val messageHint: String? = null,
    @SerializedName("message_required")
    val messageRequired: Boolean? = null,
    @SerializedName("image_enabled")
    val imageEnabled: Boolean? = null,
    @SerializedName("image_text")
    val imageText: String? = null,
    @SerializedName("image_hint")
    val imageHint: String? = null,
    @SerializedName("image_required")
    val imageRequired: Boolean? = null,
    @SerializedName("submit_text")
    val submitText: String? = null,
    @SerializedName("footer_text")
    val footerText: String? = null,
    @SerializedName("is_send_message_needed")
    val isSendMessageNeeded: Boolean? = null,
    @SerializedName("send_message_label")
    val sendMessageLabel: String? = null,
    @SerializedName("is_call_emergency_needed")
    val isCallEmergencyNeeded: Boolean? = null,
    @SerializedName("text_field_placeholder")
    val textFieldPlaceholder: String? = null,
    @SerializedName("is_attachments_needed")
    val isAttachmentsNeeded: Boolean? = null,
    @SerializedName("max_attachments_count")
    val maxAttachmentsCount: Int? = null,
    @SerializedName("is_agree_with_cancellation_terms_needed")
    val isAgreeWithCancellationTermsNeeded: Boolean? = null,
    @SerializedName("note")
    val note: String? = null,
    @SerializedName("screen_type_id")
    val screenTypeId: String? = null,
    @SerializedName("sub_service_id")
    val subServiceId: Int? = null
) : Parcelable {

    val titleRaw: String? get() = title
    val descriptionRaw: String? get() = description
    val descriptionTitleRaw: String? get() = descriptionTitle
    val helpTopicRaw: String? get() = helpTopic
    val textFieldPlaceholderRaw: String? get() = textFieldPlaceholder
    val emergencyNumberRaw: String? get() = emergencyNumber
    val dialNumber: String? get() = emergencyNumber
    val callSupportRaw: String? get() = callSupport
    /** The support number dialled by the call support option. */
    val phoneNumber: String? get() = callSupport
    val maxAttachments: Int? get() = maxAttachmentsCount
    val noteRequired: Boolean? get() = messageRequired
    val photoRequired: Boolean? get() = imageRequired

    /** The call support option is offered only when the screen gives a support number. */
    fun showCallSupport(): Boolean = !callSupport.isNullOrBlank()

    override fun describeContents(): Int = 0

    // The write order here is the parcel layout; ScreenDetailsCreator reads it back field for
    // field. Nullable non-String values are preceded by a presence flag, 0 for null and 1 for set.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(content)
        writeString(description)
        writeString(descriptionTitle)
        writeString(category)
        writeString(helpTopic)
        writeBool(emergencyEnabled)
        writeString(emergencyNumber)
        writeString(callSupport)
        writeBool(ticketEnabled)
        writeBool(messageEnabled)
        writeString(messageText)
        writeString(messageHint)
        writeBool(messageRequired)
        writeBool(imageEnabled)
        writeString(imageText)
        writeString(imageHint)
        writeBool(imageRequired)
        writeString(submitText)
        writeString(footerText)
        writeBool(isSendMessageNeeded)
        writeString(sendMessageLabel)
        writeBool(isCallEmergencyNeeded)
        writeString(textFieldPlaceholder)
        writeBool(isAttachmentsNeeded)
        if (maxAttachmentsCount == null) writeInt(0) else {
            writeInt(1)
            writeInt(maxAttachmentsCount)
        }
        writeBool(isAgreeWithCancellationTermsNeeded)
        writeString(note)
        writeString(screenTypeId)
        if (subServiceId == null) writeInt(0) else {
            writeInt(1)
            writeInt(subServiceId)
        }
    }

    private fun Parcel.writeBool(value: Boolean?) {
        if (value == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (value) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScreenDetails> = ScreenDetailsCreator()
    }

    class ScreenDetailsCreator : Parcelable.Creator<ScreenDetails> {
        private fun Parcel.readBool(): Boolean? = if (readInt() == 0) null else readInt() != 0

        private fun Parcel.readIntOrNull(): Int? = if (readInt() == 0) null else readInt()

        override fun createFromParcel(source: Parcel) = ScreenDetails(
            title = source.readString(),
            content = source.readString(),
            description = source.readString(),
            descriptionTitle = source.readString(),
            category = source.readString(),
            helpTopic = source.readString(),
            emergencyEnabled = source.readBool(),
            emergencyNumber = source.readString(),
            callSupport = source.readString(),
            ticketEnabled = source.readBool(),
            messageEnabled = source.readBool(),
            messageText = source.readString(),
            messageHint = source.readString(),
            messageRequired = source.readBool(),
            imageEnabled = source.readBool(),
            imageText = source.readString(),
            imageHint = source.readString(),
            imageRequired = source.readBool(),
            submitText = source.readString(),
            footerText = source.readString(),
            isSendMessageNeeded = source.readBool(),
            sendMessageLabel = source.readString(),
            isCallEmergencyNeeded = source.readBool(),
            textFieldPlaceholder = source.readString(),
            isAttachmentsNeeded = source.readBool(),
            maxAttachmentsCount = source.readIntOrNull(),
            isAgreeWithCancellationTermsNeeded = source.readBool(),
            note = source.readString(),
            screenTypeId = source.readString(),
            subServiceId = source.readIntOrNull()
        )

        override fun newArray(size: Int): Array<out ScreenDetails?> = arrayOfNulls(size)
    }
}
