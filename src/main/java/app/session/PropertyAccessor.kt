package app.session

import util.ReflectionUtils

/** Reads a private field of a platform object (the window manager's roots); null when it can't. */
interface PropertyAccessor {
    fun getProperty(target: Any?, name: String, type: Class<*>): Any?
}

/** Looks the field up on the object's class and its superclasses. */
class ReadPropertyAccessor : PropertyAccessor {
    override fun getProperty(target: Any?, name: String, type: Class<*>): Any? =
        runCatching { ReflectionUtils.getFieldValue(name, target) }.getOrNull()?.takeIf { type.isInstance(it) }
}

/** Looks the field up on the object's own class only. */
class WritePropertyAccessor : PropertyAccessor {
    override fun getProperty(target: Any?, name: String, type: Class<*>): Any? =
        runCatching { ReflectionUtils.getDeclaredFieldValue(name, target) }.getOrNull()?.takeIf { type.isInstance(it) }
}
