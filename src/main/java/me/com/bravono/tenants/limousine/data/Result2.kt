/*
 * Models a request's state as idle, a success carrying data, or a failure carrying a message.
 */
package me.com.bravono.tenants.limousine.data

sealed class Result2<out T> {
   object Idle : Result2<Nothing>()

   data class Success<T>(
      val data: T,
   ) : Result2<T>()

   data class Error(
      val message: String,
   ) : Result2<Nothing>()
}
