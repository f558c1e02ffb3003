/*
 * The SessionIdResult variant that carries an error string.
 */
package app.session

data class SessionIdFailure(
    val error: String
) : SessionIdResult()
