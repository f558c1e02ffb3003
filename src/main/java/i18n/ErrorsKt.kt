/*
 * Appends a code line to error text and forms an error_-prefixed key.
 */
package i18n

fun String.appendErrorCode(errorCode: String): String {
    return "$this \n(Code: $errorCode)"
}

fun errorKey(errorCode: String): String {
    return "error_$errorCode"
}
