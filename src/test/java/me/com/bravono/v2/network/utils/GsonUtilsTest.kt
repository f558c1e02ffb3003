package me.com.bravono.v2.network.utils

import com.google.gson.JsonParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import me.com.bravono.v2.common.model.AddressV2Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GsonUtilsTest {

    class Stamped(val at: Date? = null)

    class Placed(val label: String? = null, val address: AddressV2Response? = null)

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

    @Test
    fun aNullAddressIsReadAsNull() {
        val parsed = GsonUtils.fromJson("""{"label":"home","address":null}""", Placed::class.java)

        assertEquals("home", parsed?.label)
        assertNull(parsed?.address)
    }
}
