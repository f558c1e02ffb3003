/*
 * Builds a fixed SubmitIssueState that hides the text input and shows the attachment area with one
 * image decoded from a drawable resource. It passes that state to SubmitIssueScreen with a
 * remembered navigation controller and an event handler that does nothing.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.screens

import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import me.com.bravono.R
import me.com.bravono.v3.reportanissue.presentation.components.SubmitIssueState

/** Sample content for the submit-issue screen with one attached image. */
internal object SubmitIssueLambda {
    @Composable
    fun Content() {
        // LocalContext.current reads the Android context from the composition. Its resources are
        // needed to decode the drawable below.
        val context = LocalContext.current
        val navController = rememberNavController()
        // The message limit is 500 characters with a count of 0. hasPickedImage is true to match
        // the single bitmap in images.
        val state = SubmitIssueState(
            title = "Report an issue",
            description = "You can also write to us:",
            inputHint = "your concerns...",
            messageText = "",
            buttonAttachText = "Add Attachment",
            buttonSubmitText = "Submit",
            isSubmitEnabled = true,
            images = listOf(BitmapFactory.decodeResource(context.resources, R.drawable.emergency_kit)),
            uploadText = "upload limit reached",
            isMultipleChoiceEnabled = true,
            messageMaxCharacters = 500,
            messageCharacterCount = 0,
            isLoading =  false,
            multipleChoiceStatusText = "Please select your desired media to continue",
            showInput = false,
            showAttachment = true,
            attachmentButtons = Triple("", "", ""),
            hasPickedImage = true,
            showSubmit = true,
            showBackHandler =  false
        )
        SubmitIssueScreen(
            state = state,
            navController = navController,
            onEvent = { }
        )
    }
}
