/*
 * Callback whose success and failure hooks default to doing nothing.
 */
package me.com.bravono.network.retrofit.api

interface ApiCallback<T> {
    fun onSucceed(apiResponseData: ApiResponseData<out T>) {}

    fun onFailed(apiResponseData: ApiResponseData<out T>) {}
}
