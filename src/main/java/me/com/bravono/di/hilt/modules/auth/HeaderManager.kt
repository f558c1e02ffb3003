/*
 * Returns a builder for a copy of a request, with its headers merged with one of three header
 * sets; the original request is left unchanged.
 */
package me.com.bravono.di.hilt.modules.auth

import me.com.bravono.network.retrofit.api.RequestHeaders
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Request
import app.network.CaptureSession

class HeaderManager {

    fun addApiHeaders(request: Request): Request.Builder {
        // toMap keeps a single value per exact header name, the last one, so repeated headers
        // collapse. putAll then replaces any name that the header set also supplies.
        val headersMap = request.headers.toMap().toMutableMap()
        headersMap.putAll(RequestHeaders.getLoggedInHeaders())

        return request.newBuilder()
            .headers(headersMap.toHeaders())
    }

    fun addDefaultHeaders(request: Request): Request.Builder {
        val headersMap = request.headers.toMap().toMutableMap()
        headersMap.putAll(RequestHeaders.getMagicHeaders())

        return request.newBuilder()
            .headers(headersMap.toHeaders())
    }

    fun addClientHeaders(request: Request): Request.Builder {
        val headersMap = request.headers.toMap().toMutableMap()
        headersMap.putAll(CaptureSession.buildCapParams())
        // These are applied after the capture parameters, so on a shared name the authorized
        // header value wins.
        headersMap.putAll(RequestHeaders.getAuthorizedHeaders())

        return request.newBuilder()
            .headers(headersMap.toHeaders())
    }
}
