/*
 * Holds one STOMP frame, made of a command, ordered headers and a body, with header lookup and
 * wire encoding.
 */
package app.translation2

internal class StompFrame(
    val stompCommand: String,
    private val stompHeader: List<StompHeader>,
    val payLoad: String = ""
) {
    fun getHeaderValue(key: String?): String? {
        // With duplicate keys the first header wins; a null key matches nothing.
        val header = stompHeader.firstOrNull { it.key == key }
        return header?.value
    }

    /**
     * For example, SEND with header destination:/a and body x encodes as SEND\ndestination:/a\n\nx
     * followed by a NUL character.
     */
    fun encode(): String {
        val builder = StringBuilder()
        builder.append(stompCommand).append('\n')

        for (header in stompHeader) {
            builder.append(header.key).append(':').append(header.value).append('\n')
        }

        builder.append('\n')
            .append(payLoad)
            .append('\u0000')

        return builder.toString()
    }
}
