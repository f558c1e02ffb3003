package app.resources

/**
 * Simple map of key/value pairs with type-safe keys.
 */
abstract class CreationExtras internal constructor() {
    /**
     * Key for the elements of [MutableCreationExtras].
     */
    interface Key<T>

    /**
     * Holds no entries and returns null for every key; the default initial extras.
     */
    internal object EmptyExtras : CreationExtras() {
        override fun <T> get(key: Key<T>): T? = null
    }

    /**
     * Internal so MutableCreationExtras can copy another instance's entries.
     */
    internal val map: MutableMap<Key<*>, Any?> = mutableMapOf()

    /**
     * Returns a value associated with the given [key].
     */
    abstract operator fun <T> get(key: Key<T>): T?
}
