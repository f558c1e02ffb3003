package comparisons

object ComparatorHelpers {
    /**
     * Compares objects by multiple selectors.
     */
    fun <T> compareBySelectors(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
        // At least one selector is required; calling with none throws IllegalArgumentException.
        require(selectors.size > 0)
        return Comparator { a, b -> compareWithSelectors(selectors, a, b) }
    }
    
    /**
     * Compares two objects using a sequence of selectors.
     */
    private fun <T> compareWithSelectors(
        selectors: Array<out (T) -> Comparable<*>?>,
        a: T,
        b: T
    ): Int {
        // The first selector that gives a non-zero result decides the order, and later selectors
        // only break ties.
        for (selector in selectors) {
            val result = compareNullable(selector(a), selector(b))
            if (result != 0) return result
        }
        return 0
    }
    
    /**
     * Compares two nullable comparables safely.
     */
    @Suppress("UNCHECKED_CAST")
    fun compareNullable(a: Comparable<*>?, b: Comparable<*>?): Int {
        return when {
            // Null sorts before any value and two nulls are equal; non-null values of different
            // types fail the unchecked cast with ClassCastException.
            a === b -> 0
            a == null -> -1
            b == null -> 1
            else -> (a as Comparable<Comparable<*>>).compareTo(b)
        }
    }
    
    /**
     * Natural ordering comparator.
     * Returns a comparator that compares elements in their natural order.
     */
    fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
        return kotlin.comparisons.naturalOrder()
    }
}
