package me.com.bravono.infrastructure.provider.ride

import android.content.ContentValues
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rides provider stores a ride, reads it back by its row uri and deletes only matching rows. */
@RunWith(RobolectricTestRunner::class)
class RideProviderTest {

    @Test
    fun insertedRideIsReadBackAndDeletedOnlyWhenTheSelectionMatches() {
        val provider = Robolectric.setupContentProvider(RideProvider::class.java, RideContract.AUTHORITY)
        val values = ContentValues().apply {
            put(RideContract.RideColumns.RIDE_DATE, 1_700_000_000_000L)
            put(RideContract.RideColumns.RIDE_DATE_MONTH, "3")
            put(RideContract.RideColumns.RIDE_DATE_YEAR, "2024")
        }

        val rowUri = provider.insert(RideContract.RideUri.URI, values)!!
        provider.query(rowUri, RideContract.RideColumns.PROJECTION, null, null, null)!!.use { cursor ->
            assertEquals(1, cursor.count)
            cursor.moveToFirst()
            assertEquals("3", cursor.getString(cursor.getColumnIndexOrThrow(RideContract.RideColumns.RIDE_DATE_MONTH)))
        }

        val selection = "${RideContract.RideColumns.RIDE_DATE_YEAR} = ?"
        assertEquals(0, provider.delete(RideContract.RideUri.URI, selection, arrayOf("1999")))
        assertEquals(1, provider.delete(rowUri, selection, arrayOf("2024")))
        provider.query(RideContract.RideUri.URI, null, null, null, null)!!.use { cursor ->
            assertEquals(0, cursor.count)
        }
    }
}
