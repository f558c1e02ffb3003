package me.com.bravono.network.retrofit.api

import me.com.bravono.infrastructure.network.result.shared.RequestLog

/**
 * Wraps every API response — success or failure — into a single consistent envelope.
 */
@Suppress("unused")
data class ApiResponseData<T>(
    val statusCode      : Int,
    val messageText     : String? = null,
    val model           : T? = null,
    val error           : ApiError? = null,
    val requestLogEntry : RequestLog? = null
)
