/*
 * Calls TokenProvider.getToken with the context and does not keep the result.
 */
package app.startup

import android.content.Context
import com.norvevik.TokenProvider

internal class TokenProviderInitializer(private val context: Context) {
    fun initTokenProvider() {
        TokenProvider.getToken(context)
    }
}
