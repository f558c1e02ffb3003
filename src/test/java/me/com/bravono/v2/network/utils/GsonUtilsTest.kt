package me.com.bravono.v2.network.utils

import com.google.gson.JsonParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

class GsonUtilsTest {

    class Stamped(val at: Date? = null)

    @Test
    fun datesAreReadInTheServerFormat() {
        val parsed = GsonUtils.fromJson("""{"at":"2024-01-02 03:04:05"}""", Stamped::class.java)

        val expected = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse("2024-01-02 03:04:05")
        assertEquals(expected, parsed?.at)
    }

    @Test(expected = JsonParseException::class)
    fun aDateInAnotherFormatIsRefused() {
        GsonUtils.fromJson("""{"at":"02/01/2024"}""", Stamped::class.java)
    }
}
