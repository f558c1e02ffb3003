/*
 * Shows a modal rating prompt built from an optional AppRatingConfig: an optional remote image, a
 * translated title and description, a confirm button and a text-style dismiss action. Visibility
 * lives in a remembered flag that starts true. Either action sets the flag false, and the next
 * recomposition drops the Dialog. Only the confirm path then calls onConfirm. Since the flag is
 * remembered, a closed dialog stays hidden through recompositions and reappears only if this
 * composable leaves and re-enters composition.
 */
package me.com.bravono.v2.ui.ride.composeViews

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import me.com.bravono.R
import me.com.bravono.v2.ui.dashboard.composeViews.rememberUrlPainter
import app.phone.AppRatingConfig
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.providers.LocalTranslations
import kotlin.text.replace

@Composable
fun CustomRatingDialog(config: AppRatingConfig? = null, onConfirm: () -> Unit = {}) {

    val translations = LocalTranslations.current
    // Nothing in this function sets the flag back to true, so closing is one-way while the call
    // site stays composed.
    val showDialog = remember { mutableStateOf(true) }

    // When the flag is false, nothing is emitted at all, so the Dialog window is removed rather
    // than hidden.
    if (showDialog.value) {
        // Dismiss requests are ignored; the dialog closes only through its buttons
        Dialog(onDismissRequest = {}) {
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = Color.White,
                modifier = Modifier.padding(16.dp),
                content = {

                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {


                        // The image is built only when both the config and its imageUrlAndroid are
                        // non-null, with a bundled drawable passed as the placeholder. Otherwise
                        // image stays null and the layout skips straight to the title.
                        val image = config?.imageUrlAndroid?.let {
                            rememberUrlPainter(
                                url = it,
                                placeholder = painterResource(id = R.drawable.star_happy)
                            )
                        }
                        image?.let {
                            Image(
                                painter = it,
                                contentDescription = "Image",
                                modifier = Modifier
                                    .width(200.dp)
                                    .padding(30.dp),

                                alignment = Alignment.Center,
                                contentScale = ContentScale.Fit
                            )
                        }

                        // A missing config or titleKey passes an empty key to translate, so the
                        // title row is still laid out.
                        Text(
                            text = translations.translate(config?.titleKey ?: ""),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            style = AppTypography.titleStyle()

                        )

                        // Every "()" in the translated description is replaced after translation.
                        // For example, "Rate us on ()" becomes "Rate us on Play Store".
                        Text(
                            text = translations.translate(config?.description ?: "").replace("()", "Play Store"),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 6.dp),
                            textAlign = TextAlign.Center,
                            style = AppTypography.descriptionStyle(),
                        )

                        // Keyed on onConfirm, so a caller passing a new callback gets a fresh
                        // lambda instead of invoking a stale one. The flag is cleared before
                        // onConfirm runs, so the dialog is hidden even if the callback throws.
                        val onClick = remember(onConfirm) {


                            {
                                showDialog.value = false
                                onConfirm()
                            }

                        }

                        Button(
                            onClick = onClick, modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 12.dp),
                            colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.buttonBackground()),
                        ) {
                            Text(
                                text = translations.translate(config?.positiveButtonTextKey ?: ""),
                                style = AppTypography.buttonTextStyle()
                            )

                        }
                        // Remembered with no keys because it only captures showDialog, whose
                        // identity never changes for this call site.
                        val onNegative = remember() {
                            {
                                showDialog.value = false
                            }

                        }

                        // The negative action is a clickable Text, not a Button. It closes the
                        // dialog without notifying the caller.
                        Text(
                            text = translations.translate(config?.negativeButtonTextKey ?: ""),
                            modifier = Modifier
                                .padding(vertical = 12.dp)
                                .clickable(onClick = onNegative),
                            textAlign = TextAlign.Center,
                            style = AppTypography.secondaryActionStyle()

                        )

                    }
                },

                )


        }
    }

}



/**
 * Calls the dialog with no config, so the preview shows no image and uses empty keys for every
 * text.
 */
@Preview
@Composable
fun CustomRatingDialogPreview() {
    AppTheme {
        CustomRatingDialog()
    }
}
