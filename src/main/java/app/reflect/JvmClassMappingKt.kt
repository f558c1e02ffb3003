/*
 * Extension properties on ModelClass get a Java Class by casting to f_2 and calling b().
 * javaObjectType also swaps a primitive class for its boxed wrapper, and getKotlinClass maps a
 * Class back to a ModelClass through r_2.
 */
package app.reflect

import reflect.ModelClass
import kotlin.jvm.internal.f_2
import kotlin.jvm.internal.r_2

//JvmClassMappingKt
val <T : Any /* erased */> ModelClass.javaClass: Class<T>
    inline get() = (this as f_2).b() as Class<T>

val <T : Any /* erased */> ModelClass.javaObjectType: Class<T>
    inline get() {
        val i = this as f_2
        // Primitive classes are matched by name, so int becomes java.lang.Integer; non-primitive
        // classes are returned unchanged.
        return (if (i.b().isPrimitive) when (i.b().getName()) {
            "boolean" -> Boolean::class.javaObjectType
            "char" -> Character::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "short" -> Short::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "double" -> Double::class.javaObjectType
            "void" -> java.lang.Void::class.javaObjectType
            else -> i.b()
        } else i.b()) as Class<T>
    }

fun Class<*>.getKotlinClass(): ModelClass {
    return r_2.b(this)
}
