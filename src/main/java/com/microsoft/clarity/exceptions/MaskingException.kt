/*
 * An exception for masking errors that requires a non-null message.
 */
package com.microsoft.clarity.exceptions

internal class MaskingException(
    override val message : String
) : Exception(message)
