/*
 * Fetches either the text content of a given URL or the profile configs, handing each call to the
 * inherited enqueue so the caller's callback gets the result.
 */
package me.com.bravono.network.retrofit.endpoints

import me.com.bravono.models.ProfileConfigs
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiCaller

class ConfigEndpoints : ApiCaller() {

    fun fetchUrlContent(url: String, callback: ApiCallback<String?>) {
        enqueue(configApi.getUrlContent(url), callback)
    }

    fun fetchConfig(callback: ApiCallback<ProfileConfigs>) {
        enqueue(configApi.getConfig(), callback)
    }

}
