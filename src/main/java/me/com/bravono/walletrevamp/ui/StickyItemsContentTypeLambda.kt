/*
 * Maps a lazy list index to a content type by applying contentType to the transaction at that
 * index in items. Indices outside items throw.
 */
package me.com.bravono.walletrevamp.ui

import me.com.bravono.models.WalletTransactionV2

class StickyItemsContentTypeLambda(private val contentType: (WalletTransactionV2) -> Any?, private val items: List<WalletTransactionV2>) : (Int) -> Any? {

    fun invokeContentType(index: Int): Any? = contentType(items[index])

    override fun invoke(index: Int): Any? {
        return invokeContentType(index)
    }
}
