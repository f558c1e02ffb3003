/*
 * Display states for a courtesy period: counting down to a deadline, expired, or hidden.
 */
package me.com.bravono.v3.postacceptance.data.models

sealed class CourtesyState {
    data class Active(val deadlineTime: String, val courtesyTimeMillis: Long) : CourtesyState()
    data class Expired(val courtesyTime: String) : CourtesyState()
    data object Hidden : CourtesyState()
}
