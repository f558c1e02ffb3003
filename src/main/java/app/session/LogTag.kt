/*
 * Derives a log tag of at most 23 characters from an object's class; simple names keep their
 * start, and anonymous class names keep their end.
 */
package app.session

object LogTag {
    fun tagFor(o: Any): String {
        val cls = o.javaClass
        val tag = if (!cls.isAnonymousClass) {
            val name = cls.simpleName
            if (name.length > 23) name.substring(0, 23) else name
        } else {
            val name = cls.name
            if (name.length > 23) name.substring(name.length - 23, name.length) else name
        }
        return tag
    }
}
