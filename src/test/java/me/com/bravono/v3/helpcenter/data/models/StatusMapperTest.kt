package me.com.bravono.v3.helpcenter.data.models

import me.com.bravono.v3.helpcenter.presentation.ui.components.MessageStatus
import org.junit.Assert.assertEquals
import org.junit.Test

class StatusMapperTest {

    @Test
    fun ticketStatusesMapToTheirInboxPills() {
        val text: (String) -> String = { "<$it>" }

        assertEquals("<open>" to MessageStatus.OPEN, mapStatus(null, text))
        assertEquals("<open>" to MessageStatus.OPEN, mapStatus("New", text))
        assertEquals("<resolved>" to MessageStatus.RESOLVED, mapStatus("CLOSED", text))
        assertEquals("<status_in_progress>" to MessageStatus.IN_PROGRESS, mapStatus("pending", text))
    }
}
