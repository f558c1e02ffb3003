/*
 * Exception carrying a message and an underlying cause, both nullable.
 */
package me.com.bravono.infrastructure.service.utils

class EncrypterException(message: String?, cause: Throwable?) : Exception(message, cause)
