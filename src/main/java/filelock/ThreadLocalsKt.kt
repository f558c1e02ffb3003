/*
 * Exposes kotlinx asContextElement under this package name and gives the calling thread's id.
 */
package filelock

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.asContextElement as asCoroutineContextElement

fun <T> ThreadLocal<T>.asContextElement(value: T): CoroutineContext.Element =
    asCoroutineContextElement(value)

internal fun currentThreadId() = Thread.currentThread().id
