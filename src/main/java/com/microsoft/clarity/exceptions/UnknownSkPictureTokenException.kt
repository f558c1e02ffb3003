/*
 * An exception naming an unrecognized SkPicture token and the module where it appeared.
 */
package com.microsoft.clarity.exceptions

internal class UnknownSkPictureTokenException(
    message: String?,
    private val token: String,
    private val module: String
) : Exception(message) {
    /**
     * Leaves out the message passed to the constructor.
     */
    override fun toString(): String {
        return "Unknown SkPicture token '$token' in module '$module'."
    }
}
