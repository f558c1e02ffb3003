/*
 * Builds the issue-submission screen from a SubmitIssueState and reports most user interactions
 * through the single onAction callback; back navigation goes straight to the NavController
 * instead. It layers up to three parts: a full-screen camera overlay when showCamera is set, a
 * scrolling column (toolbar, category title, message field, character counter, thumbnails or
 * add-attachment button, submit button) and a media-picker bottom sheet. Apart from the UI helpers
 * it remembers (blink animation, sheet state, scroll states, coroutine scope), every visible
 * choice comes from state flags, so nothing changes until the caller passes back a new state.
 * Private helpers below wrap single dispatches, and buildThumbnailRow hands list items to
 * BitmapItemRenderer and ToggleItemRenderer.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.screens

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import me.com.synetra.theme.common.AppIcons
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v3.extensions.navigationBarsPaddingIfPreOreo
import me.com.bravono.v3.extensions.paddingBottomIfPreOreo
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.bravono.v3.helpcenter.ToolbarWithTrailingLeadingIcon
import me.com.bravono.v3.reportanissue.presentation.components.CameraOrGallerySheetContent
import me.com.bravono.v3.reportanissue.presentation.components.CameraView
import me.com.bravono.v3.reportanissue.presentation.components.ReportIssueAction
import me.com.bravono.v3.reportanissue.presentation.components.SubmitIssueState
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.ListingBottomSheet
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.components.primaryInputTextFields
import me.com.synetra.components.SecondaryButton as secondaryButton
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Renders the screen inside the app theme with a fixed, positionally built state, a nav controller
 * from rememberNavController and an onAction that ignores every action.
 */
@Composable
private fun PreviewSubmitIssueScreen() {
    AppTheme {
        SubmitIssueScreen(
            state = SubmitIssueState(
                "", "", "", "", "", "", true, emptyList(), "", true, 500, 3, false, "", false,
                true, Triple("", "", ""), true, true, true
            ),
            navController = rememberNavController(),
            onAction = {}
        )
    }
}

/**
 * The modifier applies only to the main column; the camera overlay and the bottom sheet are
 * emitted as siblings of that column and ignore it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubmitIssueScreen(
    modifier: Modifier = Modifier,
    state: SubmitIssueState,
    navController: NavController,
    onAction: (ReportIssueAction) -> Unit
) {
    // The focus manager and keyboard controller are shared by the tap-outside handler and
    // onSubmitClick, so both hide the keyboard the same way.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val infiniteTransition = rememberInfiniteTransition(label = "infiniteAlpha")
    val color = LocalColorScheme.current
    // Fades the cursor colour from cursorHighlight to fully transparent over 700 ms, then back
    // again, so one full blink takes 1400 ms and repeats for as long as the screen is shown.
    val animatedColor by infiniteTransition.animateColor(
        initialValue = color.cursorHighlight,
        targetValue = color.cursorHighlight.copy(alpha = 0f),
        animationSpec = infiniteRepeatable(
            animation = tween(700, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ), label = "AnimatedColor"
    )

    // skipPartiallyExpanded opens the picker sheet straight to full height, with no half-open
    // stop.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // This scope is tied to the composition, so a sheet-hide coroutine launched by hideSheet is
    // cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()

    // The overlay Box is emitted before the Column, so without the large zIndex the later sibling
    // would draw over it.
    if (state.showCamera) {
        // Camera view is drawn above the rest of the screen
        Box(
            modifier = Modifier
                .zIndex(Int.MAX_VALUE.toFloat())
                .fillMaxSize()
                .background(LocalColorScheme.current.background()),
            contentAlignment = Alignment.Center,
        ) {
            // The first lambda closes the camera without a result; the third stores the captured
            // image and its file, then closes the camera.
            CameraView(
                state.cameraTexts.first,
                { onAction(ReportIssueAction.OnSetCameraVisibility(false)) },
                { img, fileToUpload ->
                    onAction(ReportIssueAction.SetBitmapAndFile(Pair(img, fileToUpload)))
                    // Runs after SetBitmapAndFile, so the image is handed over before the overlay
                    // is hidden.
                    onAction(ReportIssueAction.OnSetCameraVisibility(false))
                })
        }
    }

    Column(
        modifier = modifier
            .background(LocalColorScheme.current.background())
            .fillMaxSize()
            .pointerInput(Unit) {
                // The pointerInput key is Unit, so the detector is not restarted on recomposition;
                // a tap anywhere in the column hides the keyboard and clears focus.
                detectTapGestures(onTap = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                })
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NetworkConnectionView(modifier = Modifier.statusBarsPadding(), isConnected = state.isNetworkConnected)

        // Back pops the navigation stack directly, while the trailing home icon goes through
        // onAction as OnHomeClicked.
        ToolbarWithTrailingLeadingIcon(
            modifier = Modifier
                .background(LocalColorScheme.current.background())
                .statusBarsPaddingIf(state.isNetworkConnected)
                .padding(
                    start = DimensionTokens.edgePadding(),
                    top = DimensionTokens.sectionSpacing(),
                    end = DimensionTokens.edgePadding(),
                ),
            leadingIcon = AppIcons.back(),
            onLeadingClick = {
                navController.popBackStack()
            },
            title = state.screenTitle,
            trailingIcon = R.drawable.ic_home_january,
            onTrailingClick = {
                onAction(ReportIssueAction.OnHomeClicked)
            },
        )

        Spacer(modifier = Modifier.height(DimensionTokens.sectionSpacing()))

        // Filled with the divider colour at dividerThickness height, this spacer serves as a
        // horizontal rule under the toolbar.
        Spacer(
            modifier = Modifier
                .height(ComponentDimensionTokens.dividerThickness())
                .fillMaxWidth()
                .background(LocalColorScheme.current.divider()))

        // verticalScroll comes before padding, so the horizontal padding is applied to the
        // scrolled content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = DimensionTokens.screenPadding())
        ) {
            Spacer(modifier = Modifier.height(DimensionTokens.sectionSpacing()))
            ZalneviaText(
                text = state.categoryTitle,
                modifier = Modifier,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.headlineMedium
            )
            Spacer(modifier = Modifier.height(DimensionTokens.sectionSpacing()))

            if (state.showMessageBox) {
                // The field's own character count is switched off; the counter below is drawn even
                // when showMessageBox hides the field.
                primaryInputTextFields(
                    value = state.messageText,
                    onValueChange = { onDescriptionChanged(onAction, it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(222.dp),
                    placeholder = {
                        Row {
                            // Blinking cursor in front of the placeholder text
                            Box(
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .background(animatedColor)
                                    .height(DimensionTokens.cursorHeight())
                                    .width(DimensionTokens.tinySpacing())
                            )
                            ZalneviaText(
                                text = state.hintText,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodyMedium
                                    .copy(color = LocalColorScheme.current.secondaryText())
                            )
                        }
                    },
                    maxLines = 10,
                    shape = RoundedCornerShape(ComponentDimensionTokens.inputCornerRadius()),
                    showCharacterCount = false,
                    contentPadding = PaddingValues(DimensionTokens.edgePadding())
                )
            }

            // Only exact equality turns the counter red: with characterLimit 500, length 499 shows
            // "499/500" in secondary text and length 500 shows "500/500" in the error colour.
            ZalneviaText(
                text = "${state.messageText.length}/${state.characterLimit}",
                modifier = Modifier.padding(DimensionTokens.captionPadding()),
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall.copy(
                    color = if (state.messageText.length == state.characterLimit) {
                        MaterialTheme.colorScheme.error
                    } else {
                        LocalColorScheme.current.secondaryText()
                    }
                )
            )

            Spacer(modifier = Modifier.height(DimensionTokens.screenPadding()))

            // Any images replace the add-attachment button with the thumbnail row, whatever
            // attachmentAllowed says. With no images, the button appears only when
            // attachmentAllowed is set, maxAttachmentCount is above zero and showAddAttachment is
            // set; for example, a maxAttachmentCount of 0 hides it.
            if (state.imageBitmap.isNotEmpty()) {
                LazyRow(
                    modifier = Modifier,
                    state = rememberLazyListState(),
                    horizontalArrangement = Arrangement.spacedBy(DimensionTokens.sectionSpacing())
                ) {
                    buildThumbnailRow(state, onAction, this)
                }
                Spacer(modifier = Modifier.height(DimensionTokens.sectionSpacing()))
            } else if (state.attachmentAllowed && state.maxAttachmentCount > 0 && state.showAddAttachment) {
                // An empty addAttachmentText suppresses the button even when every other condition
                // holds.
                if (state.addAttachmentText.isNotEmpty()) {
                    secondaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = state.addAttachmentText,
                        onClick = {
                            onActionButtonClick(onAction)
                        })
                }

            }

            // The submit button is left out entirely while submitButtonText is empty; otherwise
            // buttonEnabled decides whether it can be pressed.
            if (state.submitButtonText.isNotEmpty()) {
                primaryButton(
                    text = state.submitButtonText,
                    onClick = {
                        onSubmitClick(keyboardController, focusManager, onAction)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = state.buttonEnabled
                )
            }

            // Adds bottom space equal to the navigation bar inset, so the submit button can scroll
            // clear of that bar.
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }


    // Visibility follows state.selectMediaBottomSheet, and every way of closing the sheet goes
    // through hideSheet, which clears that flag once the hide animation ends.
    ListingBottomSheet(
        isBottomSheetVisible = state.selectMediaBottomSheet,
        onDismissRequest = { hideSheet(scope, sheetState, onAction) },
        modifier = Modifier.navigationBarsPaddingIfPreOreo(),
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = DimensionTokens.screenPadding(),
            topEnd = DimensionTokens.screenPadding()
        ),
        containerColor = Color.White,
        contentColor = Color.White,
        windowInsets = BottomSheetDefaults.windowInsets,
    ) {
        // In both choice callbacks the selection action is dispatched before the sheet starts
        // hiding, so the action never waits for the animation.
        CameraOrGallerySheetContent(
            modifier = Modifier
                .wrapContentHeight()
                .background(LocalColorScheme.current.background())
                .navigationBarsPadding()
                .padding(horizontal = DimensionTokens.screenPadding())
                .paddingBottomIfPreOreo(DimensionTokens.sectionSpacing()),
            title = state.selectMediaTitle,
            cameraTexts = state.cameraTexts,
            onFirstAction = {
                onAction(ReportIssueAction.SelectFromGallery)
                hideSheet(scope, sheetState, onAction)
            },
            onSecondAction = {
                onAction(ReportIssueAction.SelectFromCamera)
                hideSheet(scope, sheetState, onAction)
            },
            onDismiss = {
                hideSheet(scope, sheetState, onAction)
            }
        )
    }

}

private fun onActionButtonClick(
    onAction: (ReportIssueAction) -> Unit
) {
    onAction(ReportIssueAction.OnAddAttachmentClicked)
}

/**
 * The keyboard is hidden and focus cleared before OnSubmitIssueClicked is dispatched, so the field
 * loses focus at the moment the request goes out.
 */
private fun onSubmitClick(
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    onAction: (ReportIssueAction) -> Unit
) {
    keyboardController?.hide()
    focusManager.clearFocus()
    onAction(ReportIssueAction.OnSubmitIssueClicked)
}

private fun onDescriptionChanged(onAction: (ReportIssueAction) -> Unit, it: String) {
    onAction(ReportIssueAction.OnUpdateMessage(it))
}

/**
 * Animates the sheet closed in a coroutine and only then tells the state holder to drop the
 * visibility flag, so the sheet is not removed mid-animation.
 */
@OptIn(ExperimentalMaterial3Api::class)
private fun hideSheet(
    scope: CoroutineScope,
    sheetState: SheetState,
    onAction: (ReportIssueAction) -> Unit,
) {
    scope.launch { sheetState.hide() }
        .invokeOnCompletion { error ->
            onHideSheetError(onAction, error)
        }
}

/**
 * invokeOnCompletion calls this on normal completion, cancellation and failure alike, and error is
 * never read, so the flag is cleared in every case.
 */
private fun onHideSheetError(onAction: (ReportIssueAction) -> Unit, error: Throwable?) {
    onAction(ReportIssueAction.SetSelectMediaBottomSheet(false))
}

/**
 * Builds one item per imageBitmap entry plus one trailing add button. For example, two images give
 * three items: indexes 0 and 1 are thumbnails and the last is the toggle. Both renderers are
 * rebuilt on every call, holding the state passed in at that moment.
 */
private fun buildThumbnailRow(
    state: SubmitIssueState,
    onAction: (ReportIssueAction) -> Unit,
    scope: LazyListScope
) {
    val bitmapItem = BitmapItemRenderer(state, onAction)
    val toggleItem = ToggleItemRenderer(state, onAction)

    scope.items(
        count = state.imageBitmap.size,
        itemContent = {
            bitmapItem.renderBitmapItem(this, it)
        }
    )

    // Always added after the thumbnails; whether it can be pressed is left to ToggleItemRenderer.
    scope.item { toggleItem.renderToggleItem(this) }
}
