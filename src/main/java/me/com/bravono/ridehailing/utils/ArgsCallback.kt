/*
 * Callback that receives one nullable value plus any number of extra arguments.
 */
package me.com.bravono.ridehailing.utils

fun interface ArgsCallback<T> {
    fun acceptWithArgs(i: T?, vararg arg: Any)
}
