/*
 * Maps each position of a start and end text to a character pair, and places an animation step
 * within a column. mapChars right-aligns the two texts, findCommonPool picks a pool, and the
 * subclass's pickChar makes the final choice. locate turns a progress fraction into an index plus
 * an offset shaped by weight, which is 1.0 unless overridden.
 */
package app.text

import app.transition.Placement
import app.transition.Progress
import kotlin.math.max

abstract class AbstractTextTransition : TextTransition {
    abstract fun pickChar(char1: Char, char2: Char, i: Int, collection: Iterable<Char>?): Pair<Char, Char>

    override fun reset() {

    }

    override fun prepare(
        charSequence: CharSequence,
        charSequence2: CharSequence,
        list: List<Collection<Char>>
    ) {
    }

    open fun weight(progress: Progress, i: Int, i2: Int, list: List<*>): Double {
        return 1.0
    }

    override fun locate(
        progress: Progress,
        i: Int,
        list: List<List<*>>,
        i2: Int
    ): Placement {
        val size = list.size
        val list2 = list[i]
        val weight = weight(progress, i, size, list2)
        // Example: a 5-entry column at fraction 0.6 gives a2 = 2.4, index 2 and remainder 0.4.
        // With weight 1.0 the offset is 0.4. With weight 0.5 it stays 0.0 until the remainder
        // reaches 0.5, then rises twice as fast.
        val a2: Double = (list2.size - 1) * progress.fraction()
        val i3: Int = a2.toInt()
        val d2: Double = a2 - i3
        val d3: Double = 1.0 / weight
        val d4: Double = 1.0 - weight
        return Placement(i3, if (d2 >= d4) (d2 * d3) - (d4 * d3) else 0.0, progress.fraction())
    }

    override fun mapChars(
        charSequence: CharSequence,
        charSequence2: CharSequence,
        i: Int,
        list: List<Collection<Char>>
    ): Pair<Char, Char> {
        val i2: Int = max(
            charSequence.length,
            charSequence2.length
        ) - charSequence.length
        val max: Int = max(charSequence.length, charSequence2.length) - charSequence2.length
        // Shorter text is right-aligned; positions before it map to '\u0000'
        return findCommonPool(
            if (i >= i2) charSequence[i - i2] else '\u0000',
            if (i >= max) charSequence2[i - max] else '\u0000',
            i,
            list
        )
    }

    open fun findCommonPool(
        startChar: Char,
        endChar: Char,
        index: Int,
        charPools: List<Collection<Char>>
    ): Pair<Char, Char> {
        var thePool: Collection<Char>? = null
        // Pools are tried in list order, and the first containing both characters wins. If none
        // matches, pickChar receives null.
        for (pool: Collection<Char> in charPools) {
            if (pool.contains(startChar) && pool.contains(endChar)) {
                thePool = pool
                break
            }
        }
        return when (thePool) {
            null -> pickChar(startChar, endChar, index, null)
            else -> pickChar(startChar, endChar, index, thePool)
        }
    }
}
