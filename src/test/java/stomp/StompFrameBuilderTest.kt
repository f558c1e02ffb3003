package stomp

import org.junit.Assert.assertEquals
import org.junit.Test

class StompFrameBuilderTest {

    @Test
    fun parseFrame_readsCommandHeadersAndBody() {
        val text = "MESSAGE\ndestination:/topic/chat/42/messages\nsubscription:sub-0\n\n{\"text\":\"hi\"}\u0000"

        val frame = StompFrameBuilder.parseFrame(text)

        assertEquals("MESSAGE", frame.stompCommand)
        assertEquals("/topic/chat/42/messages", frame.getHeaderValue("destination"))
        assertEquals("sub-0", frame.getHeaderValue("subscription"))
        assertEquals("{\"text\":\"hi\"}", frame.payLoad.trim())
    }

    @Test
    fun parseFrame_blankHeartbeatIsUnknown() {
        val frame = StompFrameBuilder.parseFrame("\n")

        assertEquals("UNKNOWN", frame.stompCommand)
        assertEquals(null, frame.getHeaderValue("destination"))
    }
}
