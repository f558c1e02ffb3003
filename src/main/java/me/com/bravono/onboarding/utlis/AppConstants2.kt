/*
 * Holds one compile-time integer constant that callers can inline.
 */
package me.com.bravono.onboarding.utlis

object AppConstants2 {

    const val TIMEOUT_MS = 999
}
