package app.resources

/**
 * Mutable [CreationExtras] implementation
 *
 * @param initialExtras initial extras that will be filled into this [MutableCreationExtras]
 */
class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.EmptyExtras
) : CreationExtras() {

    init {
        // Copies entries, so later sets don't change initialExtras; values themselves are shared.
        map.putAll(initialExtras.map)
    }

    operator fun <T> set(key: CreationExtras.Key<T>, t: T) {
        map[key] = t
    }

    /**
     * Unchecked cast; set only stores a T under a Key<T>.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun <T> get(key: CreationExtras.Key<T>): T? = map[key] as T?
}
