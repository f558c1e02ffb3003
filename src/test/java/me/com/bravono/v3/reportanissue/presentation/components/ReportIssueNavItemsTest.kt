package me.com.bravono.v3.reportanissue.presentation.components

import org.junit.Assert.assertEquals
import org.junit.Test

class ReportIssueNavItemsTest {

    @Test
    fun builtRouteFollowsTheTemplateTheNavGraphRegisters() {
        val template = ReportIssueNavItems.DescriptiveScreen.buildTemplateRoute("screenDetails")
        val route = ReportIssueNavItems.DescriptiveScreen.buildRoute("screenDetails" to "{\"title\":\"Lost item\"}")

        assertEquals("DESCRIPTIVE_SCREEN?screenDetails={screenDetails}", template)
        assertEquals("DESCRIPTIVE_SCREEN?screenDetails={\"title\":\"Lost item\"}", route)
    }
}
