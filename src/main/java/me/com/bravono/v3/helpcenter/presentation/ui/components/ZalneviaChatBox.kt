/*
 * Renders one chat message as a bubble: a single-line header row with annotated text at the start
 * and secondary-colored plain text at the end, then a bordered, shadowed bubble holding an
 * optional caption and a horizontally scrolling strip of image thumbnails. Tapping a thumbnail
 * writes its Uri and a visibility flag into two remembered states. The dialog at the bottom is
 * composed only when both states are set, and it shows that image scaled to fit over a translucent
 * overlay. The message layout is pinned to left-to-right, so outgoing bubbles sit on the right
 * with a square top-right corner, and incoming ones mirror that.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import android.net.Uri

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import coil3.compose.AsyncImage

import me.com.bravono.R
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.ZalneviaTextAnnotated
import me.com.bravono.onboarding.utlis.noRippleClickable
import me.com.synetra.theme.common.AppDimens
import me.com.synetra.theme.common.CornerRadius
import me.com.synetra.theme.common.Elevation
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.Spacing
import me.com.synetra.theme.common.Typography
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme

@Composable
fun ZalneviaChatBox(
    modifier: Modifier = Modifier,
    annotatedMessage: AnnotatedString? = null,
    message: String? = null,
    annotatedCaption: AnnotatedString? = null,
    attachmentUris: List<Uri>? = null,
    isOutgoing: Boolean = false
) {
    // State to hold the currently selected Uri for the preview dialog
    var showImagePreview by remember { mutableStateOf(false) }
    // Dismissing the preview resets only showImagePreview, so this keeps the last tapped Uri until
    // another thumbnail tap overwrites it.
    var selectedImageUri by remember { mutableStateOf<Uri?>(null) }

    // Determine bubble corners based on isOutgoing
    val (startCorner, endCorner) = if (isOutgoing) {
        Pair(CornerRadius.medium, 0.dp)
    } else {
        Pair(0.dp, CornerRadius.medium)
    }
    val bubbleShape = RoundedCornerShape(
        topStart = startCorner,
        topEnd = endCorner,
        bottomEnd = CornerRadius.medium,
        bottomStart = CornerRadius.medium
    )

    // Pinning Ltr makes start and end resolve to left and right in every locale, so the square
    // corner and Alignment.End do not flip under a right-to-left system language.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr
    ){
        // The outer column must fill the width so that its horizontalAlignment can move the
        // narrower inner column to the right edge for outgoing messages.
        Column(
            modifier = modifier.fillMaxWidth(),
            horizontalAlignment = if (isOutgoing) Alignment.End else Alignment.Start
        ) {
            // The bubble column takes three quarters of the available width. For example, a 400dp
            // parent gives a 300dp column.
            Column(
                modifier = Modifier.fillMaxWidth(0.75f)  // limit width
            ) {
                // --- Header ---
                Row(
                    modifier = Modifier
                        .height(18.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // When annotatedMessage is null, nothing is drawn here, and the weighted
                    // spacer still keeps message at the end of the row.
                    annotatedMessage?.let {
                        ZalneviaTextAnnotated(
                            text = it,
                            modifier = Modifier,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            textStyle = Typography.caption,
                        )
                    }
                    // The weight spacer takes all leftover width, so the two texts are pushed to
                    // opposite ends. The fixed 18dp row height, together with maxLines = 1 and
                    // ellipsis, keeps long text from growing the header.
                    Spacer(modifier = Modifier.weight(1f))
                    message?.let {
                        ZalneviaText(
                            text = it,
                            modifier = Modifier,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            textStyle = Typography.caption.copy(color = LocalExtendedColorsScheme.current.textSecondary)
                        )
                    }
                }
                // Fixed 6dp gap between the header and the bubble.
                Spacer(
                    Modifier
                        .height(6.dp)
                        .fillMaxWidth()
                )
                // The shadow, the border and the background all use bubbleShape. With an elevation
                // above zero, shadow also clips what follows, so the surface color stays inside
                // the same rounded outline.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .shadow(
                            elevation = Elevation.small,
                            shape = bubbleShape,
                            ambientColor = LocalExtendedColorsScheme.current.borderPrimary,
                            spotColor = LocalExtendedColorsScheme.current.borderPrimary
                        )
                        .border(
                            width = AppDimens.borderWidth,
                            color = LocalExtendedColorsScheme.current.borderPrimary,
                            shape = bubbleShape
                        )
                        .background(LocalExtendedColorsScheme.current.surface)
                ) {
                    // This column takes only the width of its content; the surrounding Box
                    // supplies the full bubble width and the background.
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // --- Optional Caption ---
                        annotatedCaption?.let { caption ->
                            ZalneviaTextAnnotated(
                                text = caption,
                                modifier = Modifier
                                    .padding(
                                        start = Spacing.small,
                                        top = Spacing.small,
                                        end = Spacing.small
                                    ),
                                textStyle = Typography.body.copy(color = LocalExtendedColorsScheme.current.textPrimary)
                            )
                        }

                        // --- Attachments (horizontal list inside bubble) ---
                        val validAttachmentUris = attachmentUris?.takeIf { it.isNotEmpty() }
                        // takeIf turns an empty list into null, so neither a null list nor an
                        // empty list adds a scroll row or any padding.
                        validAttachmentUris?.let { uris ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .horizontalScroll(rememberScrollState())
                            )  {
                                // Each Uri becomes a 64dp tile padded only at its start and top,
                                // so the gaps sit before each tile and above the row, and the last
                                // tile has no trailing gap.
                                uris.forEach { uri ->
                                    Box(
                                        modifier = Modifier
                                            .padding(start = Spacing.small, top = Spacing.small)
                                            .size(64.dp)
                                            .border(
                                                width = AppDimens.borderWidth,
                                                color = LocalExtendedColorsScheme.current.borderSecondary,
                                                shape = RoundedCornerShape(CornerRadius.medium)
                                            )
                                            .noRippleClickable {
                                                // Both states change in the same click. On the next
                                                // recomposition, the dialog condition sees the new
                                                // Uri together with the raised flag.
                                                selectedImageUri = uri
                                                showImagePreview = true
                                            }
                                    ) {
                                        // The image is inset by extraSmall inside the tile and
                                        // sized to AppDimens.thumbnailSize. The placeholder
                                        // drawable shows until Coil finishes loading the Uri.
                                        AsyncImage(
                                            model = uri,
                                            contentDescription = "",
                                            modifier = Modifier
                                                .padding(Spacing.extraSmall)
                                                .size(AppDimens.thumbnailSize)
                                                .clip(RoundedCornerShape(CornerRadius.medium))
                                                .fillMaxWidth(),
                                            placeholder = painterResource(id = R.drawable.ic_attachment_placeholder)
                                        )
                                    }
                                }
                            }
                        }
                        // This spacer is always added, so a bubble with no caption and no
                        // attachments still has AppDimens.bottomSpacing of height.
                        Spacer(Modifier.height(AppDimens.bottomSpacing))
                    }
                }
            }
        }
    }
    // The dialog sits outside the Ltr provider, so it follows the surrounding layout direction. In
    // particular, the TopStart close button takes the start corner of the ambient direction.
    if (showImagePreview && selectedImageUri != null) {
        // A back press or an outside tap clears only the flag, which is enough to remove the
        // dialog from composition.
        Dialog(
            onDismissRequest = { showImagePreview = false },
        ) {
            // The surface fills the dialog except for large vertical padding. Its overlay color at
            // 80% alpha lets the content behind show through dimly.
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(vertical = Spacing.large),
                shape = RoundedCornerShape(CornerRadius.medium),
                color = LocalExtendedColorsScheme.current.overlay.copy(alpha = 0.80f)
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // ContentScale.Fit scales the image so the whole picture stays visible with
                    // its aspect ratio kept, leaving bands of overlay on the shorter axis.
                    AsyncImage(
                        model = selectedImageUri,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        placeholder = painterResource(id = R.drawable.ic_attachment_placeholder),
                        contentScale = ContentScale.Fit
                    )

                    // Close button positioned top-start
                    IconButton(
                        onClick = { showImagePreview = false },
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(Spacing.medium)
                    ) {
                        // The close button shares the dismiss path: it resets only
                        // showImagePreview, just as onDismissRequest does.
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Close image"
                        )
                    }
                }
            }
        }
    }

}

@Preview
@Composable
private fun ZalneviaChatBoxPreview() {
    ZalneviaPassengerTheme {

    }
}
