/*
 * Single-method callback that receives one nullable result value.
 */
package me.com.bravono.ridehailing.utils

interface ResultCallback2<T> {
    fun accept(value: T?)
}
