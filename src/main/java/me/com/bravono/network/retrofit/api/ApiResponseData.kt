package me.com.bravono.network.retrofit.api

import me.com.bravono.infrastructure.network.result.shared.RequestLog

/**
 * Wraps every API response — success or failure — into a single consistent envelope.
 */
@Suppress("unused")
data class ApiResponseData<T>(
    val code        : Int,
    val message     : String? = null,
    val apiRsModel  : T? = null,
    val apiRsError  : ApiError? = null,
    val requestLog  : RequestLog? = null
)
