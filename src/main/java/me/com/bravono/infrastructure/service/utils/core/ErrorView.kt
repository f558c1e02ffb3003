package me.com.bravono.infrastructure.service.utils.core

/**
 * A screen that shows backend errors by their error code.
 */
interface ErrorView {
    fun onError(code: String)
}
