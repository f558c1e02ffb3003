/*
 * Maps a lazy list index to a stable key by applying key to the transaction at that index in
 * items.
 */
package me.com.bravono.walletrevamp.ui

import me.com.bravono.models.WalletTransactionV2

class StickyItemsKeyLambda(private val key: (WalletTransactionV2) -> Any, private val items: List<WalletTransactionV2>) : (Int) -> Any {

    /**
     * Returned keys must differ between items, because a lazy list rejects duplicate keys.
     */
    fun invokeKey(index: Int): Any = key(items[index])

    override fun invoke(index: Int): Any {
        return invokeKey(index)
    }
}
