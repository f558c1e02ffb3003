package me.com.bravono.v3.landmark.presentation.ui.screens

/**
 * Returns null for every index; an out-of-range index still throws.
 */
class ItemsIndexedContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    // Items carry no content type.
    override fun invoke(index: Int): Any? = items[index]?.let { null }
}
