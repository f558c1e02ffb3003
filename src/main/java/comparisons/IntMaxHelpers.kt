package comparisons

object IntMaxHelpers {
    /**
     * Returns the largest of the given values.
     */
    fun maxOf(first: Int, vararg other: Int): Int {
        // With no other values this returns first; maxOf(3, 7, 5) is 7.
        var max = first
        for (value in other) {
            max = Math.max(max, value)
        }
        return max
    }
}
