/*
 * Builds a support-ticket bottom-sheet body as a centered column: a title and a message, an OK
 * button and, when enabled, an outlined call-support button. All visible text is looked up by key
 * from the translation manager, and each button only forwards its click to the matching callback.
 * Every parameter has a default, so the screen can be drawn with no arguments.
 */
package me.com.bravono.v2.ui.sideMenu.helpcenter.bottomsheet

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.infrastructure.network.response.helpcenter.ScreenDetails
import me.com.synetra.theme.common.AppColors
import me.com.bravono.v2.ui.theme.AppTheme
import me.com.bravono.v2.ui.theme.PassengerAppTheme

@Composable
fun SupportTicketScreen(
    btnOkClick:()-> Unit = {},
    callSupportClick:()-> Unit = {},
    translationManager: TranslationManager?=null,
    screenDetails : ScreenDetails?=null
){
    // The four-value padding is start, top, end and bottom: 17dp at the sides, 24dp above and 32dp
    // below.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(17.dp, 24.dp, 17.dp, 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // If the translation manager is null or returns null for the key, the elvis fallback shows
        // an empty string instead of failing.
        Text(
            text = translationManager?.get("ride_older_than_72_hours_title")?:"",
            style = AppTheme.headingTextStyle().copy(fontSize = 18.sp)
        )
        Text(
            text = translationManager?.get("ride_older_than_72_hours_message")?:"",
            modifier = Modifier.padding(top = 10.dp),
            style = AppTheme.bodyTextStyle().copy(fontSize = 14.sp)
        )
        // Padding comes before height, so the 24dp gap sits outside the 55dp button, which takes
        // 79dp in all, and the clip rounds only the button itself.
        Button(
            onClick = { btnOkClick() },
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
                .height(55.dp)
                .clip(RoundedCornerShape(6.dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppColors.primaryButtonColor(),
            )
        ) {
            Text(
                text = translationManager?.get("ok")?:"",
                style = AppTheme.buttonTextStyle().copy(
                    fontSize = 16.sp,
                    color = Color.White
                )
            )
        }
        // The call support button is only offered when the screen details enable it
        if(screenDetails?.showCallSupport() == true) {
            // The second button has no top padding of its own, so this spacer puts an 8dp gap
            // under the OK button; a null screenDetails makes the check false and hides both.
            Spacer(modifier = Modifier.height(8.dp))
            // The border uses the same 6dp corner radius as the OK button's clip, so the two
            // buttons match in shape.
            Button(
                onClick = { callSupportClick() },
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        1.dp,
                        AppColors.outlineColor(),
                        RoundedCornerShape(6.dp)
                    )
                    .height(55.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.White, // Set button color to white
                )
            ) {
                // The explicit color argument takes precedence over the color in the heading
                // style.
                Text(
                    text = translationManager?.get("call_support") ?: "",
                    color = Color.Black, // Text color should be black
                    style = AppTheme.headingTextStyle().copy(
                        fontSize = 16.sp
                    )
                )
            }
        }
    }
}
/**
 * With no arguments, every text is empty and the call-support button is hidden, because
 * screenDetails is null.
 */
@Composable
fun SupportTicketScreenPreview() {
    PassengerAppTheme {
        SupportTicketScreen()
    }
}
