package me.com.bravono.v3.reportanissue.presentation.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.navigation.compose.rememberNavController
import me.com.bravono.v3.reportanissue.presentation.components.DescriptiveScreenState

/** Sample content for the descriptive screen, filled with placeholder text. */
internal object DescriptiveScreenLambda {
    @Composable
    fun Content() {
        val navController = rememberNavController()
        // Placeholder text is sized per section, for example two words for the title and thirty
        // for the body.
        val state = DescriptiveScreenState(
            title = LoremIpsum(2).values.joinToString(" "),
            bannerText = LoremIpsum(4).values.joinToString(" "),
            bodyText =  LoremIpsum(30).values.joinToString(" "),
            bodyTextTwo =  LoremIpsum(2).values.joinToString(" "),
            isBannerVisible = true,
            cta = "Call Emergency" to "911",
            footer =  LoremIpsum(2).values.joinToString(" "),
            isLoading = false,
            showBackHandler =  false
        )
        // Events are discarded, so any tap on this sample changes nothing.
        DescriptiveScreen(
            state = state,
            navController = navController,
            onEvent = { }
        )
    }
}
