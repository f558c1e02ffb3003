/*
 * Returns the argument as non-null, or throws a message-less NullPointerException on null.
 */
package me.com.bravono.infrastructure.service.utils.core

object ObjectUtils {
    @JvmStatic
    fun <T> requireNonNull(obj: T?): T {
        if (obj == null) {
            throw NullPointerException()
        } else {
            return obj
        }
    }
}
