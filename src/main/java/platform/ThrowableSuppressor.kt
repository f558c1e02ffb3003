/*
 * Attaches one throwable as suppressed on another through a reflectively found addSuppressed, and
 * supplies a Random. Both methods are open for overriding.
 */
package platform

import java.lang.reflect.Method
import kotlin.random.Random

open class ThrowableSuppressor {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If no matching method was found, the ?. skips the call and nothing is attached.
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createRandom(): Random = Random.Default

    // Throwable's suppression methods, looked up reflectively once.
    private object SuppressedMethods {
        /**
         * The lookups run once, when SuppressedMethods is first accessed.
         */
        @JvmField
        val addSuppressedMethod: Method? = Throwable::class.java.methods
            .firstOrNull { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }

        @JvmField
        val getSuppressedMethod: Method? = Throwable::class.java.methods
            .firstOrNull { it.name == "getSuppressed" }
    }
}
