/*
 * Exposes ThreadLocalRandom as a Kotlin Random by extending the internal AbstractPlatformRandom,
 * which these suppressions make reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

// Kotlin Random backed by the calling thread's ThreadLocalRandom.
class ThreadLocalRandomSource : AbstractPlatformRandom() {
    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    /**
     * This is a getter, not a stored value, so each call uses the calling thread's generator.
     */
    override val impl: Random get() = ThreadLocalRandom.current()
}
