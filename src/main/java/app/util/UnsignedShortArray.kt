/*
 * Wraps a ShortArray and reads each 16-bit element as an unsigned value, so the storage keeps the
 * same bits while callers see 0 to 65535. Reads, writes, membership tests and iteration all
 * convert at that boundary, and size and emptiness come straight from the backing array.
 */
package app.util

/**
 * An array of unsigned shorts backed by a [ShortArray].
 */
@JvmInline
value class UnsignedShortArray(private val storage: ShortArray) : Collection<UShort> {

    constructor(size: Int) : this(ShortArray(size))

    operator fun get(index: Int): UShort {
        // The conversion keeps the bits, so a stored -1 reads back as 65535.
        return storage[index].toUShort()
    }

    operator fun set(index: Int, value: UShort) {
        storage[index] = value.toShort()
    }

    /**
     * Returns the number of elements in the array.
     */
    public override val size: Int get() = storage.size

    public override fun iterator(): Iterator<UShort> {
        return ElementIterator(storage)
    }

    public override fun isEmpty(): Boolean {
        return storage.isEmpty()
    }

    public override fun contains(element: UShort): Boolean {
        return storage.contains(element.toShort())
    }

    override fun containsAll(elements: Collection<UShort>): Boolean {
        // Any element that is not a UShort makes the result false, and an empty collection gives
        // true.
        return (elements as Collection<*>).all { it is UShort && storage.contains(it.toShort()) }
    }

    override fun toString(): String {
        return "UShortArray(storage=${storage.contentToString()})"
    }

    private class ElementIterator(private val array: ShortArray) : Iterator<UShort> {
        private var index = 0

        override fun hasNext(): Boolean {
            return index < array.size
        }

        override fun next(): UShort {
            if (index >= array.size) {
                throw NoSuchElementException(index.toString())
            }
            return array[index++].toUShort()
        }
    }
}
