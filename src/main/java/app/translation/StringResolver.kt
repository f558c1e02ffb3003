/*
 * Resolves a string resource by its name, returning the name unchanged when no match exists.
 */
package app.translation

import android.content.Context

class StringResolver(
        private val context: Context
) {
    fun resolveString(stringName: String): String {
        val resourceId = context.getResourceId(stringName, "string")
        // getIdentifier returns 0 when no resource matches.
        if (resourceId != 0) {
            return context.getString(resourceId)
        }
        return stringName
    }

    private fun Context.getResourceId(name: String, type: String): Int =
            resources.getIdentifier(name, type, packageName)
}
