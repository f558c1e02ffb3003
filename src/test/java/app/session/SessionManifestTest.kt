package app.session

import com.uxcam.internals.UploadStatus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionManifestTest {

    @Test
    fun storedManifestIsAppliedToTheSessionRecordOnNextStart() {
        val saved = SessionState.fromJson(
            JSONObject(
                """{"localSessionId":"local-1","backendSessionId":"","hasVideo":true,
                   "dataReady":true,"uploadedData":true,"createdAt":1234,
                   "sessionFolder":"/tmp/s1","status":"NOT_A_STATUS"}"""
            )
        )
        val record = SessionRecord("local-1", 0L)
        record.backendSessionId = "backend-9"

        saved.applyTo(record)

        assertTrue(record.hasVideo)
        assertTrue(record.dataReady)
        assertTrue(record.dataUploaded)
        assertFalse(record.videoUploaded)
        assertEquals(1234L, record.createdAt)
        assertEquals("/tmp/s1", record.sessionFolder!!.path)
        // an empty stored backend id keeps the record's id, an unknown status falls back
        assertEquals("backend-9", record.backendSessionId)
        assertEquals(UploadStatus.WAITING_FOR_DATA, record.status)
    }

    @Test
    fun offlinePayloadNeedsACreationTime() {
        val cached = OfflinePayloadParser.parseOfflinePayload(
            """{"payload":{"appKey":"k"},"created_at":42}"""
        )!!
        assertEquals(42L, cached.createdAt)
        assertEquals("k", cached.payload.getString("appKey"))

        assertNull(OfflinePayloadParser.parseOfflinePayload("""{"payload":{"appKey":"k"}}"""))
        assertNull(OfflinePayloadParser.parseOfflinePayload("not json"))
    }
}
