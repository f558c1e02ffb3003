/*
 * Wraps a function as a LiveData Observer that calls the function on each changed value. Equality
 * and hash both follow the wrapped function, so two adapters around one function count as the same
 * observer.
 */
package me.com.bravono.tenants.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverAdapter(
    private val function: (Any) -> Unit
) : Observer<Any>, FunctionAdapter {
    override fun onChanged(value: Any) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
