package me.com.bravono.v3.mapslinks

import me.com.bravono.v3.mapslinks.data.models.MapsLinksParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapsLinksParserTest {

    @Test
    fun atCoordinates_giveLatitudeAndLongitude() {
        // A maps link with only "@<lat>,<long>,<zoom>" in it: both numbers come back.
        assertEquals(
            "24.7136,46.6753",
            MapsLinksParser.extractLocationText("https://maps.example/maps/@24.7136,46.6753,15z")
        )
    }
}
