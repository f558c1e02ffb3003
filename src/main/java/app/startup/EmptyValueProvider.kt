/*
 * Always returns the literal string "null", because that text is never empty.
 */
package app.startup

internal class EmptyValueProvider {
    fun getEmptyValue(): String? {
        return "null".takeIf { it.isNotEmpty() }
    }
}
