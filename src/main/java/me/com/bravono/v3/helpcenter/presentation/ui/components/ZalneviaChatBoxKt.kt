/*
 * Draws one chat message as a bubble: a header row, then a rounded, shadowed body that holds
 * footerText and a sideways-scrolling strip of image thumbnails. Two remembered state values, the
 * selected URI and a dialog flag, are shared between the thumbnails and a full-screen preview
 * dialog. A thumbnail click writes both values, and the dialog then shows that image until it is
 * dismissed. isOwnMessage chooses which side the bubble sits on and which top corner stays square,
 * and the bubble layout is forced to left-to-right so those choices do not flip with the device
 * locale.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import coil3.compose.AsyncImage
import me.com.synetra.components.ZalneviaAnnotatedText
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.ElevationTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.SizeTokens

/**
 * Every parameter is optional, and a null headerText, messageText, footerText or images simply
 * leaves out its slot; an empty images list is treated the same as null.
 */
@Composable
fun ZalneviaChatBox(
    modifier: Modifier = Modifier,
    headerText: AnnotatedString? = null,
    messageText: String? = null,
    footerText: AnnotatedString? = null,
    images: List<Uri>? = null,
    isOwnMessage: Boolean = false
) {

    // Both values live in this composition, so each chat box keeps its own preview state; the
    // dialog opens only when the flag is true and a URI is set.
    var isDialogVisible: Boolean by remember { mutableStateOf(false) }
    var selectedImageUri: Uri? by remember { mutableStateOf(null) }

    // These two values are used only as corner radii for the bubble shape, not as layout padding.
    val startPadding: Dp
    val endPadding: Dp

    // For an own message topStart gets spacingLarge and topEnd gets 0.dp, so the top-right corner
    // is square; for other messages it is the reverse, with a square top-left corner.
    if (isOwnMessage) {
        // Message from you - align right
        startPadding = SizeTokens.spacingLarge
        endPadding = 0.dp

    } else {
        startPadding = 0.dp
        endPadding = SizeTokens.spacingLarge
    }

    // Pushes the 75%-wide inner column to the right for own messages and to the left otherwise,
    // inside a parent that fills the full width.
    val horizontalAlignment: Alignment.Horizontal = if (isOwnMessage) Alignment.End else Alignment.Start
    val shape: RoundedCornerShape = RoundedCornerShape(
        topStart = startPadding,
        topEnd = endPadding,
        bottomEnd = SizeTokens.spacingLarge,
        bottomStart = SizeTokens.spacingLarge
    )

    // Fixing LTR keeps Alignment.End on the right and topStart on the left even under an RTL
    // locale; without it, own messages would move to the left and the square corner would swap
    // sides.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Column(
            modifier = modifier.fillMaxWidth(),
            horizontalAlignment = horizontalAlignment,
            verticalArrangement = Arrangement.Top,
        ) {

            // The header and the bubble share this column, which is 75% of the available width;
            // its children are start-aligned whatever side the column sits on.
            Column(
                modifier = Modifier.fillMaxWidth(0.75f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // The row has a fixed 18dp height, so both captions are limited to one line and
                // ellipsized.
                Row(
                    modifier = Modifier
                        .height(18.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    ) {

                    // headerText is drawn at the start and messageText at the far end, in the
                    // secondary text colour.
                    headerText?.let {
                        ZalneviaAnnotatedText(
                            text = it,
                            modifier = Modifier,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            textStyle = AppTypography.caption,
                        )
                    }
                    // This weighted spacer takes all leftover width, which pushes messageText to
                    // the end of the row even when headerText is null.
                    Spacer(modifier = Modifier.weight(1f))
                    messageText?.let {
                        ZalneviaText(
                            text = it,
                            modifier = Modifier,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            textStyle = AppTypography.caption.copy(
                                color = LocalColorScheme.current.secondaryText
                            ),
                        )
                    }

                }

                // Leaves a fixed 6dp gap between the header row and the bubble.
                Spacer(
                    modifier = Modifier
                        .height(6.dp)
                        .fillMaxWidth()
                        )

                // The modifiers run in order: shadow, then a border in the same shape, then the
                // fill colour.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .shadow(
                            elevation = ElevationTokens.bubble,
                            shape = shape,
                            ambientColor = LocalColorScheme.current.bubbleBorder,
                            spotColor = LocalColorScheme.current.bubbleBorder
                        )
                        .border(
                            width = ComponentDimensionTokens.borderWidth,
                            color = LocalColorScheme.current.bubbleBorder,
                            shape = shape
                        )
                        .background(
                            color = LocalColorScheme.current.bubbleBackground
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The body stacks footer text, thumbnails and a bottom spacer, and its size
                    // follows that content.
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // Padding is set on start, top and end only; the bottom gap comes from the
                        // spacer at the end of this column.
                        footerText?.let {
                            ZalneviaAnnotatedText(
                                text = it,
                                modifier = Modifier.padding(
                                    start = DimensionTokens.contentPadding,
                                    top = DimensionTokens.contentPadding,
                                    end = DimensionTokens.contentPadding
                                ),
                                textStyle = AppTypography.body.copy(
                                    color = LocalColorScheme.current.primaryText
                                ),
                            )
                        }

                        // The safe call in the loop below is still needed, because the smart cast
                        // from isNullOrEmpty does not carry through .not().
                        if (images.isNullOrEmpty().not()) {
                            // The row scrolls sideways, so any number of thumbnails fits inside
                            // the 75% bubble width.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .horizontalScroll(rememberScrollState()),
                                verticalAlignment = Alignment.Top,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // Each thumbnail is a 64dp bordered box placed after its start and
                                // top padding; the click area covers only the 64dp box.
                                images?.forEach { uri ->

                                    Box(
                                        modifier = Modifier
                                            .padding(
                                                start = DimensionTokens.contentPadding,
                                                top = DimensionTokens.contentPadding
                                            )
                                            .size(64.dp)
                                            .border(
                                                width = ComponentDimensionTokens.borderWidth,
                                                color = LocalColorScheme.current.imageBorder,
                                                shape = RoundedCornerShape(SizeTokens.spacingLarge)
                                            )
                                            .composed {
                                                // composed gives every thumbnail its own remembered
                                                // lastClickTime and interaction source; the null
                                                // indication below turns off the ripple.
                                                var lastClickTime by remember { mutableStateOf(0L) }
                                                clickable(
                                                    interactionSource = remember { MutableInteractionSource() },
                                                    indication = null
                                                ) {
                                                    // Example: a click at 1000 ms is handled and stores
                                                    // 1000; a click at 1300 ms (difference 300) is
                                                    // dropped; a click at 1450 ms (difference 450) is
                                                    // handled. Because the first stored time is 0, the
                                                    // first click always passes.
                                                    val clickTime = System.currentTimeMillis()
                                                    // Ignore clicks within 400 ms of the last handled one
                                                    if (clickTime - lastClickTime >= 400L) {
                                                        // The URI is stored before the flag is set, so the
                                                        // dialog's condition is met in the same
                                                        // recomposition.
                                                        selectedImageUri = uri
                                                        isDialogVisible = true
                                                        lastClickTime = clickTime
                                                    }
                                                }
                                            },
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        // The image is inset by imagePadding inside the box, sized
                                        // to thumbnailSize and clipped to rounded corners; the
                                        // placeholder painter shows while Coil loads the URI.
                                        AsyncImage(
                                            model = uri,
                                            contentDescription = "",
                                            modifier = Modifier
                                                .padding(DimensionTokens.imagePadding)
                                                .size(ComponentDimensionTokens.thumbnailSize)
                                                .clip(RoundedCornerShape(SizeTokens.spacingLarge))
                                                .fillMaxWidth(),
                                            placeholder = painterResource(2131231471)
                                        )
                                    }


                                }
                            }
                        }

                        // Gives the bubble a fixed bottom margin below its last item.
                        Spacer(
                            modifier = Modifier
                                .height(ComponentDimensionTokens.bottomSpacing)
                        )
                    }

                }
            }
        }
    }

    // Full-screen image preview
    if (isDialogVisible && selectedImageUri != null) {
        // The dialog sits outside the LTR provider, so it uses the ambient layout direction.
        // Dismissing clears only the flag; selectedImageUri stays set until the next thumbnail
        // click replaces it.
        Dialog(onDismissRequest = { isDialogVisible = false }) {
            // The surface fills the dialog window, inset vertically by dialogPadding, with the
            // overlay colour at 80% alpha.
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(vertical = DimensionTokens.dialogPadding),
                shape = RoundedCornerShape(SizeTokens.spacingLarge),
                color = LocalColorScheme.current.overlay.copy(alpha = 0.8f)
            ) {
                // Both children are stacked in this box: the image is centred and the close button
                // is aligned to the top start.
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // FillWidth scales the image to the dialog's width, so a tall image may be
                    // cropped vertically and a wide one shows the overlay above and below it.
                    AsyncImage(
                        model = selectedImageUri,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize(),
                        placeholder = painterResource(2131231471),
                        contentScale = ContentScale.FillWidth
                    )
                    // Declared after the image, so it draws on top of it; it clears the same flag
                    // as onDismissRequest.
                    IconButton(
                        onClick = { isDialogVisible = false },
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(DimensionTokens.iconPadding)
                    ) {
                        // A fixed white tint is used instead of a theme colour so the icon shows
                        // against the dark overlay.
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "close",
                            tint = Color.White
                        )

                    }
                }
            }
        }

    }
}

/**
 * An IDE preview entry point; being private, it is used only by the preview tooling.
 */
@Preview(showBackground = true)
@Composable
private fun ZalneviaChatBoxPreview() {
    AppTheme {

    }
}
