package comparisons

object ObjectMaxHelpers {
    /**
     * Returns the largest of two values according to the specified comparator.
     */
    fun <T> maxWith(a: T, b: T, comparator: Comparator<in T>): T {
        // On a tie the comparator returns 0, so a is returned.
        return if (comparator.compare(a, b) >= 0) a else b
    }
}
