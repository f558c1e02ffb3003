/*
 * Callbacks a saved-cards screen implements to show HyperPayCardRecord lists, toggle loading and
 * retry.
 */
package me.com.bravono.v2.ui.wallet.views

import me.com.bravono.infrastructure.database.HyperPayCardRecord

interface SavedCardsView {
    fun showCards(cards: List<HyperPayCardRecord>)
    fun showLoading()
    fun hideLoading()
    fun retry()
}
