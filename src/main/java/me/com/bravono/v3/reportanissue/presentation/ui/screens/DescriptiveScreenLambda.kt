/*
 * Builds a fixed DescriptiveScreenState from placeholder text and hard-coded flags. It passes that
 * state to DescriptiveScreen along with a remembered navigation controller and an action handler
 * that does nothing.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.navigation.compose.rememberNavController
import me.com.bravono.v3.reportanissue.presentation.components.DescriptiveScreenState

/** Sample content for the descriptive screen, filled with placeholder text. */
internal object DescriptiveScreenLambda {
    @Composable
    fun Content() {
        // rememberNavController keeps one NavHostController across recompositions of Content.
        val navController = rememberNavController()
        // LoremIpsum(n) yields placeholder text of n words, and joinToString merges its values
        // into one string.
        val state = DescriptiveScreenState(
            screenTitle = LoremIpsum(2).values.joinToString(" "),
            categoryTitle = LoremIpsum(4).values.joinToString(" "),
            descriptionText =  LoremIpsum(30).values.joinToString(" "),
            callSupportText =  LoremIpsum(2).values.joinToString(" "),
            showCallEmergency = true,
            emergencyButtonAndNumber = "Call Emergency" to "911",
            sendMessageText =  LoremIpsum(2).values.joinToString(" "),
            isNetworkConnected = true,
            isDescriptiveScreenStartDest =  false
        )
        DescriptiveScreen(
            state = state,
            navController = navController,
            onAction = { }
        )
    }
}
