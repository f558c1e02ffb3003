/*
 * Initializes the Facebook SDK with the given context through sdkInitialize.
 */
package app.startup

import android.content.Context

internal class FacebookInitializer(private val context: Context) {
    fun initFacebook() {
        com.facebook.FacebookSdk.sdkInitialize(context)
    }
}
