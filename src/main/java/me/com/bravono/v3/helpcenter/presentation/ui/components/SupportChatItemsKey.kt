/*
 * Maps a list index to the key that the supplied function computes for the message at that index.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import me.com.bravono.v3.helpcenter.data.models.MessageData

/**
 * Key function for support chat list.
 */
internal class SupportChatItemsKey(
    private val key: (MessageData) -> Any,
    private val items: List<MessageData>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
