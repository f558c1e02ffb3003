/*
 * Builds outgoing STOMP frames (CONNECT, SEND, SUBSCRIBE, UNSUBSCRIBE) as StompFrame values, and
 * parses incoming frame text back into a command, headers and a body. Each builder puts its own
 * required headers first and adds any caller headers after them. Subscribe and unsubscribe frames
 * both use the topic id as their "id" header. Chat payloads that arrive as JSON are decoded with
 * Gson, and the first message's content is posted on the default EventBus.
 */
package stomp

import chat.ChatMessage
import chat.ChatPayload
import app.message.MessageEvent
import app.source.Topic
import app.translation2.JsonResultHandler
import app.translation2.StompFrame
import app.translation2.StompHeader
import app.translation2.TopicWaiter
import com.google.gson.Gson
import java.io.StringReader
import java.util.Scanner
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus

internal object StompFrameBuilder {
    /**
     * Neither the key nor the value may contain a colon or whitespace, and the whole line must
     * match, so "content-type:text/plain; charset=utf-8" is not taken as a header.
     */
    private val HEADER_PATTERN: Pattern = Pattern.compile("([^:\\s]+)\\s*:\\s*([^:\\s]+)")
    /**
     * Matches a body that, apart from surrounding whitespace, is a JSON object or array written on
     * one line, because . does not match line breaks.
     */
    val JSON_PATTERN: Regex = Regex("^\\s*(\\{.*\\}|\\[.*\\])\\s*$")

    fun buildConnect(headers: List<StompHeader>?): StompFrame {

        val head = mutableListOf<StompHeader>()
        head.add(StompHeader("accept-version", "1.1,1.2"))

        // Caller headers come after the defaults, and STOMP 1.2 uses the first entry of a repeated
        // header, so a caller cannot replace accept-version this way.
        if (headers != null) head.addAll(headers)

        return StompFrame("CONNECT", head)
    }

    fun buildSend(destination: String, data: String, headers: List<StompHeader>?): StompFrame {

        val head = mutableListOf<StompHeader>()

        head.add(StompHeader("destination", destination))

        if (headers != null) head.addAll(headers)

        return StompFrame("SEND", head, data)
    }

    fun buildSubscribe(subscription: TopicWaiter, headers: List<StompHeader>?): StompFrame {

        val head = mutableListOf<StompHeader>()

        head.add(StompHeader("id", subscription.topicId))
        head.add(StompHeader("destination", subscription.destinationPath))
        head.add(StompHeader("ack", "auto"))
        // The receipt id is built from the destination, so "/topic/a" gives "receipt_/topic/a".
        head.add(StompHeader("receipt", "receipt_" + subscription.destinationPath))

        if (headers != null) head.addAll(headers)

        return StompFrame("SUBSCRIBE", head)
    }

    fun createSubscription(topic: Topic, resultHandler: JsonResultHandler): TopicWaiter {

        return TopicWaiter(topic.id, topic.destination, resultHandler)
    }

    fun buildUnsubscribe(topic: Topic): StompFrame {

        val head = mutableListOf<StompHeader>()

        head.add(StompHeader("id", topic.id))

        return StompFrame("UNSUBSCRIBE", head)
    }

    fun parseFrame(text: String?): StompFrame {

        // Null or blank input gives an UNKNOWN frame with no headers, whose body is the original
        // text, or empty for null.
        if (text == null || text.trim { it <= ' ' }.isEmpty()) {

            return StompFrame("UNKNOWN", mutableListOf(), text ?: "")
        }

        val reader = StringReader(text)
        val scanner = Scanner(reader)

        scanner.useDelimiter("\\n")

        val command = scanner.next()

        val headers = mutableListOf<StompHeader>()

        // Header lines follow the command until a line is not of the form "key:value".
        while (scanner.hasNext(HEADER_PATTERN)) {

            val match = HEADER_PATTERN.matcher(scanner.next())
            var k = ""
            var v = ""

            if (match.find()) {

                k = match.group(1) ?: ""
                v = match.group(2) ?: ""
            }

            val header = StompHeader(k, v)
            headers.add(header)
        }

        // The body is everything from where header parsing stopped up to the first NUL character,
        // which ends a STOMP frame.
        scanner.useDelimiter("\u0000")

        var data = ""

        if (scanner.hasNext()) {

            data = scanner.next()
        }

        return StompFrame(command, headers, data)
    }

    fun handleMessage(payload: String) {

        // Any failure, such as malformed JSON, is swallowed, and then nothing is posted.
        runCatching {

            val chatPayload = Gson().fromJson(payload, ChatPayload::class.java)

            val messages = chatPayload.messages

            // Only the first message is passed on, and an empty list posts an event with null
            // content.
            val message: ChatMessage? = messages.firstOrNull()

            EventBus.getDefault().post(
                MessageEvent(message?.content)
            )
        }
    }
}
