/*
 * Immutable key and value pair for one STOMP header line; the companion is empty.
 */
package app.translation2

internal class StompHeader(val key: String, val value: String) {

    companion object
}
