package me.com.bravono.walletrevamp.ui

/**
 * A singleton function that ignores its argument and always returns null.
 */
object StickyItemsDefault1 : (Any?) -> Nothing? {

    override fun invoke(p1: Any?): Nothing? = null
}
