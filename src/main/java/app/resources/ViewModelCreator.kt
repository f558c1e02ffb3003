package app.resources

import androidx.lifecycle.O_2
import androidx.lifecycle.S
import kotlin.reflect.KClass

/**
 * Creates a view model through the factory, falling back to its older create overloads.
 */
object ViewModelCreator {

    @JvmStatic
    fun <T : O_2> createViewModel(
        factory: S.c_2,
        modelClass: KClass<T>,
        extras: CreationExtras
    ): T {
        // AbstractMethodError means the factory lacks the newer overload; fall back in order, and
        // the last drops extras.
        return try {
            factory.c(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.a(modelClass.java, extras)
            } catch (e1: AbstractMethodError) {
                factory.b(modelClass.java)
            }
        }
    }
}
