/*
 * Models a load as Loading, Success with optional data, or Error with an optional code.
 */
package me.com.bravono.v3.postacceptance.data.models

sealed interface Result2<out D> {
    class Loading<out D> : Result2<D>

    data class Success<out D>(val data: D?) : Result2<D>

    data class Error<out D>(val data: D?, val code: String? = null) : Result2<D>
}
