/*
 * Holds an OkHttpClient but exposes it only through the narrower Call.Factory interface.
 */
package app.session

import okhttp3.Call
import okhttp3.OkHttpClient

class CallFactoryHolder(callFactory: OkHttpClient) {
    val callFactory: Call.Factory = callFactory
}
