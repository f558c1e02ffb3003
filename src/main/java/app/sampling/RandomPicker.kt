package app.sampling

import java.security.SecureRandom

/**
 * Utility to select a random item from a list using a cryptographically strong random source.
 */
class RandomPicker {
    /** A simple width/height pair. */
    class Dimension2(
        val width: Int,
        val height: Int,
    )

    private val items = ArrayList<Dimension2>()
    private val random = SecureRandom()

    /**
     * Adds a size option.
     *
     * @param width the width
     * @param height the height
     * @return this picker for chaining
     */
    fun add(width: Int, height: Int): RandomPicker {
        items += Dimension2(width, height)
        return this
    }

    /**
     * Picks one of the added sizes at random.
     *
     * @return randomly selected size
     */
    fun pickRandom(): Dimension2 {
        // nextInt needs a positive bound, so picking before any size is added throws
        // IllegalArgumentException. Every added size has an equal chance, duplicates included.
        val idx = random.nextInt(items.size)
        return items[idx]
    }
}
