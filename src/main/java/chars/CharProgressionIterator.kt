/*
 * Yields chars from start toward end in steps of step and stops after emitting end itself; for 'a'
 * to 'e' with step 2 it gives a, c, e.
 */
package chars

import java.util.NoSuchElementException

internal class CharProgressionIterator(start: Char, private val end: Char, private val step: Int) : CharIterator() {
    private var hasMore = if (step > 0) start <= end else start >= end
    private var next = if (hasMore) start.code else end.code

    override fun hasNext(): Boolean = hasMore

    override fun nextChar(): Char {
        val value = next
        // Once end has been returned, or when the range was empty from the start, the next call
        // throws.
        if (value == end.code) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
