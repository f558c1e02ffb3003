/*
 * Keeps the bearer token given to setToken, and authHeaders builds a fresh Authorization header
 * from it on each read.
 */
package network

import okhttp3.Headers

object AuthToken {

    private var token: String? = null

    val authHeaders: Headers
        get() {
            return Headers.Builder()
                .add("Authorization", "Bearer $token")
                .build()
        }

    fun setToken(token: String) {
       this.token = token
    }
}
