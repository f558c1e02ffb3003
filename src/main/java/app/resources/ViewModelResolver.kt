/*
 * Returns the view model stored under a key when it has the requested class; otherwise creates one
 * through ViewModelCreator, with the key added to a copy of the extras, and stores it.
 */
package app.resources

import androidx.lifecycle.O_2
import androidx.lifecycle.S
import androidx.lifecycle.T_2
import viewmodel.ViewModelKeys
import kotlin.reflect.KClass

class ViewModelResolver(
    private val store: T_2,
    private val factory: S.c_2,
    private val extras: CreationExtras
){

    // Reuses the stored view model when it has the requested type, otherwise creates and stores a new one.
    fun <T : O_2> getViewModel(modelClass: KClass<T>, key: String = ViewModelKeys.defaultKey(modelClass)): T {
        val viewModel = store.b(key)
        // isInstance is false for null, so an empty slot also leads to creation and the !! below
        // never throws.
        if (modelClass.isInstance(viewModel)) {
            (factory as? S.e_2)?.let {
                it.d(viewModel!!)
            }
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
        val newExtras = MutableCreationExtras(extras).apply {
            set(ViewModelKeys.VIEW_MODEL_KEY, key)
        }
        return ViewModelCreator.createViewModel(factory, modelClass, newExtras)
            .also { store.d(key, it) }
    }
}
