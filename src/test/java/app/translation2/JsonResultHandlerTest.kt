package app.translation2

import com.google.gson.JsonParseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class JsonResultHandlerTest {

    private class Payload(val text: String? = null, val count: Int = 0)

    private val handler = object : JsonResultHandler(Payload::class.java) {
        override fun onStart() {}
        override fun onMessage(destination: String?, message: String?) {}
    }

    @Test
    fun parseReadsPayloadIntoResultType() {
        val parsed = handler.parse("""{"text":"hello","count":3}""") as Payload
        assertEquals("hello", parsed.text)
        assertEquals(3, parsed.count)
    }

    @Test
    fun malformedPayloadFailsWithTheResultTypeName() {
        try {
            handler.parse("""{"count":"three"}""")
            fail("expected JsonParseException")
        } catch (e: JsonParseException) {
            assertTrue(e.message!!.startsWith("Unable to parse the message into "))
            assertTrue(e.message!!.endsWith(Payload::class.java.name))
        }
    }
}
