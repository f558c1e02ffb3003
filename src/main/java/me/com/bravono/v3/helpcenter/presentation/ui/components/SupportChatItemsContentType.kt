/*
 * Maps a list index to the content type that the supplied function gives for the message at that
 * index.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import me.com.bravono.v3.helpcenter.data.models.MessageData

/**
 * Content type for chat list items.
 */
internal class SupportChatItemsContentType(
    private val contentType: (MessageData) -> Any?,
    private val items: List<MessageData>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
