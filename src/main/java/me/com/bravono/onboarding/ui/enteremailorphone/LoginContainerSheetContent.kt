/*
 * Renders a bottom sheet that asks the user to turn on current location, and shows it only while
 * the location state is false. The class holds that state, the sheet state, the view model, a
 * context and a hide callback, and invoking it draws the sheet. The heading, description and
 * button label are localized strings that the view model looks up by key. The same hide callback
 * goes to both the sheet container and the cross icon, and the single button opens location
 * settings with the held context.
 */
package me.com.bravono.onboarding.ui.enteremailorphone

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import me.com.bravono.R
import me.com.synetra.components.ActionButton
import me.com.synetra.components.CtaLayout
import me.com.synetra.components.ZalneviaBottomSheet
import me.com.synetra.components.ListingBottomSheet
import me.com.synetra.components.createHeaderContent as bottomSheetIconSchema
import me.com.synetra.theme.common.IconTokens
import me.com.synetra.theme.common.SpacingTokens

@OptIn(ExperimentalMaterial3Api::class)
internal class LoginContainerSheetContent(
    private val locationState: State<Boolean>,
    private val hideUnSaveBottomSheet: () -> Unit,
    private val unSaveBottomSheetState: SheetState,
    private val viewModel: EmailOrPhoneViewModel,
    private val context: Context
) {

    @Composable
    operator fun invoke() {
        renderBottomSheet()
    }

    @Composable
    internal fun renderBottomSheet() {
        // The check is inverted: the sheet shows only while locationState holds false, and once it
        // turns true the next recomposition drops the sheet.
        val shouldShowBottomSheet: Boolean = !locationState.value
        ListingBottomSheet(
            shouldShowBottomSheet,
            hideUnSaveBottomSheet,
            sheetState = unSaveBottomSheetState
        ) {
            val bottomSheetModifier =
                Modifier.padding(bottom = SpacingTokens.bottomPadding)
            // The heading and description are looked up again each time this content composes.
            val iconSchema = bottomSheetIconSchema(
                bottomSheetIcon = R.drawable.ic_navigation_enabled,
                heading = viewModel.getLocalizedString("enable_current_location"),
                description = viewModel.getLocalizedString("enable_location_description")
            )
            ZalneviaBottomSheet(
                modifier = bottomSheetModifier,
                bottomSheetState = iconSchema,
                onCrossIconClick = hideUnSaveBottomSheet,
                ctaLayout = CtaLayout.OneCTA {
                    LocationButton(
                        viewModel,
                        context
                    )
                }
            )
        }
    }

}

/** The sheet's one button: it opens the location settings. */
@Composable
private fun LocationButton(viewModel: EmailOrPhoneViewModel, context: Context) {
    // Full-width button whose click action is built from the held context.
    ActionButton(
        viewModel.getLocalizedString("turn_on_location"),
        OpenLocationSettingsAction(context),
        Modifier.fillMaxWidth()
    )
}
