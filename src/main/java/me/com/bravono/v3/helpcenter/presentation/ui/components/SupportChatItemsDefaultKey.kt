package me.com.bravono.v3.helpcenter.presentation.ui.components

/**
 * Default content type function for the support chat list; returns null for every item.
 */
internal object SupportChatItemsDefaultKey : Function1<Any?, Nothing?> {
    /**
     * The index is ignored, so every item gets the same null content type.
     */
    override fun invoke(index: Any?): Nothing? = null
}
