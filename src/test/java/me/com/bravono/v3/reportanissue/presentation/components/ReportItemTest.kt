package me.com.bravono.v3.reportanissue.presentation.components

import java.util.Locale
import me.com.bravono.infrastructure.network.response.helpcenter.Items
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ReportItemTest {

    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    private fun topic(id: String) = Items(
        actionName = "open_screen", actionValue = "value_$id", id = id, imageUrl = null,
        listItems = null, order = null, parent = null, titleAr = "عربي $id", titleEn = "English $id",
        expandable = null, type = null, itemDetails = null, screenDetails = null
    )

    @Test
    fun topicsBecomeRowsWithLocaleTitleAndTheirAction_nullTopicGivesEmptyRow() {
        Locale.setDefault(Locale("ar"))
        val first = topic("1")

        val rows = ReportItem.createItems(listOf(first, null))

        assertEquals(2, rows.size)
        assertEquals("عربي 1", rows[0].title)
        assertEquals("open_screen", rows[0].actionName)
        assertEquals("value_1", rows[0].actionValue)
        assertTrue(rows[0].items === first)
        assertEquals("", rows[1].title)
        assertNull(rows[1].actionName)
        assertTrue(ReportItem.createItems(null).isEmpty())
    }
}
