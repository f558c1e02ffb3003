package util

import java.lang.reflect.Field

/** Reads fields that the platform keeps private (window manager roots and their views). */
object ReflectionUtils {

    /** The field of that name on the class or one of its superclasses; throws when none has it. */
    @JvmStatic
    fun findField(name: String, clazz: Class<*>): Field {
        var c: Class<*>? = clazz
        while (c != null) {
            try {
                return c.getDeclaredField(name).also { it.isAccessible = true }
            } catch (e: NoSuchFieldException) {
                c = c.superclass
            }
        }
        throw NoSuchFieldException(name)
    }

    @JvmStatic
    fun getFieldValue(name: String, obj: Any?): Any? = findField(name, obj!!.javaClass).get(obj)

    /** The field declared by the object's own class only. */
    @JvmStatic
    fun getDeclaredFieldValue(name: String, obj: Any?): Any? =
        obj!!.javaClass.getDeclaredField(name).also { it.isAccessible = true }.get(obj)
}
