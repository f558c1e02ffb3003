/*
 * Renders the submit-issue screen with a fixed sample state whose single attachment is a bitmap
 * decoded from a drawable resource through the current context. It also uses a remembered
 * navigation controller and an action handler that ignores every action. isSubmitLoading and
 * attachmentCountExceeds are both true, so the sample state carries those flags together.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.screens

import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import me.com.bravono.R
import me.com.bravono.v3.reportanissue.presentation.components.SubmitIssueScreenState

internal object SubmitIssueScreenLambda {
    @Composable
    fun Content() {
        // The context supplies the resources needed to decode the attachment bitmap below.
        val current = LocalContext.current
        val navController = rememberNavController()
        // decodeResource runs on every recomposition of Content because its result is not
        // remembered. BitmapFactory returns null when the resource cannot be decoded as a bitmap.
        // currentDescriptionLength is 0, which matches the empty descriptionText.
        SubmitIssueScreen(
            state = SubmitIssueScreenState(
                title = "Report an issue",
                messageTitle = "You can also write to us:",
                descriptionHint = "your concerns...",
                descriptionText = "",
                addAttachment = "Add Attachment",
                submitButton = "Submit",
                messageSentBy = true,
                listOfUri = listOf(BitmapFactory.decodeResource(current.resources, R.drawable.ic_pickup)),
                limitErrorText = "upload limit reached",
                isAllowUpTo10Images = true,
                minLength = 500,
                currentDescriptionLength = 0,
                limitExceeds = false,
                attachmentListTitle = "Please select your desired media to continue",
                isIconLoading = false,
                enabled = true,
                socialInfo = Triple("", "", ""),
                isSubmitLoading = true,
                attachmentCountExceeds = true,
                attachmentSelectionRestricted = false
            ),
            navController = navController,
            onAction = SubmitIssueScreenActionHandler
        )
    }
}
