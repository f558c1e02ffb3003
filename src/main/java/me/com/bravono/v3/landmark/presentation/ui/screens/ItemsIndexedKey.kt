/*
 * Turns an (index, item) key function into an index-only key for lazy lists.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

class ItemsIndexedKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
