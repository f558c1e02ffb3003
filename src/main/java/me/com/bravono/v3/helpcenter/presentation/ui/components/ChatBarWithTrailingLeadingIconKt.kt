/*
 * Renders a chat input bar that collects message text plus up to maxAttachments images and hands
 * both to onSend as a pair. Images come from three sources: the system photo picker, a gallery
 * ACTION_PICK intent behind a storage permission check, or a camera view that the caller hosts
 * through onGrant. All three route through addAttachment, which keeps attachmentCount equal to
 * attachments.size. That count is compared with maxAttachments before a picker or the camera
 * opens. The trailing button sends when the text is not blank and otherwise opens the camera or
 * asks for camera permission.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import me.com.bravono.R
import me.com.bravono.onboarding.utlis.showToast
import me.com.bravono.utils.PermissionHelper
import me.com.bravono.v3.reportanissue.presentation.components.CameraView
import me.com.synetra.components.CircleButton
import me.com.synetra.components.ZalneviaText
import me.loadAndCompress as loadImageAsFile
import ui.components2.ListingState
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.AppIcons
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.BorderWidth
import me.com.synetra.theme.common.CornerRadius
import me.com.synetra.theme.common.Elevation
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.Sizes
import me.com.synetra.theme.common.Spacing

/**
 * onTextChanged is called with a key and its return value is shown as a toast. onGrant receives,
 * on every composition, whether the camera should be visible and the content to host. state
 * decides which side buttons exist.
 */
@Composable
fun ChatBarWithTrailingLeadingIcon(
    modifier: Modifier = Modifier,
    state: ListingState? = null,
    placeholder: String? = null,
    title: String? = null,
    maxAttachments: Int = 3,
    onTextChanged: (String) -> String = { "" },
    onSend: (Pair<String, List<Uri>>) -> Unit = { },
    onGrant: (Boolean, @Composable () -> Unit) -> Unit = { _, _ -> }
) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    var text by remember { mutableStateOf("") }
    var showCamera by remember { mutableStateOf(false) }
    // Read once when first composed; after that, only the camera permission launcher's result
    // changes it.
    var hasCameraPermission by remember { mutableStateOf(PermissionHelper.hasCameraPermission(context)) }
    var attachments by remember { mutableStateOf(emptyList<Uri>()) }
    // Mirrors attachments.size. Each write to attachments is followed by a write here, so limit
    // checks can read this value directly.
    var attachmentCount by remember { mutableStateOf(0) }

    // Copies the picked image into a local file and attaches that file
    fun addAttachment(uri: Uri?) {
        // A null uri (for example, an intent result with no data) or a missing activity leaves the
        // list unchanged.
        if (uri != null && activity != null) {
            val image = loadImageAsFile(activity, uri)
            // If the loader returns null, the image is dropped and the count stays the same, so a
            // later uri in the same picker batch can still take that slot.
            if (image != null) {
                // Attaches a file Uri built from the second value of the loader's result, not the
                // original content uri.
                attachments = attachments + Uri.fromFile(image.second)
                attachmentCount = attachments.size
            }
        }
    }

    // The result only records the grant; the user must tap the camera button again to open the
    // camera.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { granted ->
            hasCameraPermission = granted
        }
    )
    // The picker's own limit is maxAttachments, not the remaining slots, so each uri is re-checked
    // against the count. With a maximum of 3 and 2 already attached, picking 3 images adds only
    // the first one that loads, because addAttachment raises the count immediately.
    val multiplePhotoPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickMultipleVisualMedia(maxAttachments),
        onResult = { uris ->
            uris.forEach { uri ->
                if (attachmentCount < maxAttachments) {
                    // Asks for a persistable read grant on the picked uri. If that call throws,
                    // the onFailure branch still attaches the image, so the outcome is the same
                    // either way.
                    runCatching {
                        context.contentResolver.takePersistableUriPermission(
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                        addAttachment(uri)
                    }.onFailure {
                        addAttachment(uri)
                    }
                }
            }
        }
    )
    // Result handler for the legacy gallery pick. Any result other than RESULT_OK, such as a
    // cancel, is ignored.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == android.app.Activity.RESULT_OK) {
            addAttachment(activityResult.data?.data)
        }
    }
    // If any requested permission is denied, a toast with the looked-up text is shown. A full
    // grant starts no pick; the next tap on the leading button takes the ACTION_PICK path instead.
    val storagePermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { permissions ->
            if (permissions.values.any { !it }) {
                activity?.showToast(onTextChanged("grant_permission_from_settings"))
            }
        }
    )

    // Does nothing once the limit is reached. Otherwise it tries the photo picker, then a
    // permission request, then the gallery intent, in that order.
    fun pickImages() {
        if (attachmentCount < maxAttachments) {
            // The photo picker needs no storage permission, so the permission checks below run
            // only on devices without it.
            if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)) {
                multiplePhotoPickerLauncher
                    .launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            } else if (!PermissionHelper.hasStoragePermissions(context)) {
                if (activity != null) {
                    // When a rationale is due, the user is pointed to settings by toast instead of
                    // being asked again.
                    if (PermissionHelper.shouldShowStoragePermissionRationale(activity)) {
                        activity.showToast(onTextChanged("grant_permission_from_settings"))
                    } else {
                        storagePermissionLauncher.launch(PermissionHelper.storagePermissions())
                    }
                }
            } else {
                // Only the single uri in the result's data reaches addAttachment, so this path
                // adds at most one image per pick.
                launcher.launch(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
            }
        }
    }

    // All three conditions must hold to host the camera. Reaching maxAttachments hides it even
    // while showCamera is still true. Any other case sends onGrant(false) with empty content so
    // the caller can remove the camera.
    if (hasCameraPermission && showCamera && attachmentCount < maxAttachments) {
        onGrant(true) {
            // The first callback dismisses the camera. The second receives the captured file,
            // attaches it through the same addAttachment path as picked images, and closes the
            // camera so each opening yields one photo.
            CameraView(
                title ?: "",
                { showCamera = false }
            ) { _, file ->
                addAttachment(Uri.fromFile(file))
                showCamera = false
            }
        }
    } else {
        onGrant(false) { }
    }

    // Bottom alignment keeps the side buttons on the lower edge while the text field grows taller.
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom
    ) {
        // With a null state or no leadingIcon, the gallery button is absent and images can only
        // come from the camera.
        state?.leadingIcon?.let { leadingIcon ->
            CircleButton(
                Modifier.padding(end = Spacing.gap),
                leadingIcon,
                22.dp,
                Sizes.iconButtonSize
            ) {
                pickImages()
            }
        }

        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Card(
                shape = RoundedCornerShape(CornerRadius.cardRadius),
                colors = CardDefaults.cardColors(contentColor = LocalColorScheme.current.cardContent),
                elevation = CardDefaults.cardElevation(defaultElevation = Elevation.card),
                border = BorderStroke(BorderWidth.cardBorder, LocalColorScheme.current.border),
            ) {
                // The height cap combined with verticalScroll lets the field grow line by line up
                // to textFieldMaxHeight and then scroll internally.
                BasicTextField(
                    value = text,
                    onValueChange = { text = it },
                    modifier = Modifier
                        .heightIn(max = Sizes.textFieldMaxHeight)
                        .verticalScroll(rememberScrollState())
                        .fillMaxWidth(),
                    textStyle = AppTypography.body.copy(color = LocalColorScheme.current.textPrimary),
                    cursorBrush = SolidColor(LocalColorScheme.current.textPrimary),
                    decorationBox = { innerTextField ->
                        OutlinedTextFieldDefaults.DecorationBox(
                            value = text,
                            innerTextField = innerTextField,
                            enabled = true,
                            singleLine = false,
                            visualTransformation = VisualTransformation.None,
                            interactionSource = remember { MutableInteractionSource() },
                            placeholder = {
                                if (placeholder != null) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        ZalneviaText(
                                            text = placeholder,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1,
                                            style = AppTypography.body.copy(
                                                color = LocalColorScheme.current.textHint
                                            )
                                        )
                                    }
                                }
                            },
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedBorderColor = LocalColorScheme.current.textFieldBorder,
                                unfocusedBorderColor = LocalColorScheme.current.textFieldBorder
                            ),
                            contentPadding = PaddingValues(
                                horizontal = Spacing.horizontalPadding,
                                vertical = Spacing.gap
                            )
                        )
                    }
                )
                // Thumbnails sit below the text inside the same card. The row scrolls horizontally
                // when they exceed its width.
                if (attachments.isNotEmpty()) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .horizontalScroll(rememberScrollState())
                            .padding(horizontal = Spacing.horizontalPadding),
                        horizontalArrangement = Arrangement.spacedBy(Spacing.gap)
                    ) {
                        // The index captured for each item is what the remove button uses.
                        attachments.forEachIndexed { index, attachment ->
                            Card(
                                modifier = Modifier
                                    .padding(top = Spacing.attachmentTopPadding, bottom = Spacing.gap)
                                    .size(Spacing.attachmentSize),
                                shape = RoundedCornerShape(CornerRadius.cardRadius),
                                colors = CardDefaults.cardColors(
                                    contentColor = LocalColorScheme.current.cardContent
                                ),
                                elevation = CardDefaults.cardElevation(defaultElevation = Elevation.card),
                                border = BorderStroke(BorderWidth.cardBorder, LocalColorScheme.current.border),
                            ) {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    AsyncImage(
                                        model = attachment,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(Sizes.attachmentImageSize)
                                            .clip(RoundedCornerShape(CornerRadius.imageRadius)),
                                        placeholder = painterResource(AppIcons.imagePlaceholder),
                                        contentScale = ContentScale.Crop
                                    )
                                    // Removal is by position, so if the same uri is attached twice
                                    // only the tapped copy goes. The count is then resynced from
                                    // the new list.
                                    IconButton(
                                        onClick = {
                                            attachments = attachments.filterIndexed { position, _ ->
                                                position != index
                                            }
                                            attachmentCount = attachments.size
                                        },
                                        modifier = Modifier
                                            .size(Sizes.removeButtonSize)
                                            .align(Alignment.TopEnd)
                                            .padding(Spacing.removeButtonInset)
                                            .offset(x = -Spacing.removeButtonInset, y = Spacing.removeButtonOffsetY)
                                    ) {
                                        ZalneviaText("x")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // This slot appears only when state provides trailingIcon. That icon is used for the
        // camera button, while the send button always uses the fixed send drawable. Blank text
        // with attachments shows the camera button, not send.
        state?.trailingIcon?.let { trailingIcon ->
            if (text.isNotBlank()) {
                // send button
                CircleButton(
                    Modifier.padding(start = Spacing.gap),
                    R.drawable.ic_send_message,
                    22.dp,
                    Sizes.iconButtonSize,
                    LocalColorScheme.current.sendIcon
                ) {
                    // Sends the trimmed text together with the current list. All three states are
                    // then cleared together, so the count stays 0 alongside the empty list.
                    onSend(text.trim() to attachments)
                    text = ""
                    attachments = emptyList()
                    attachmentCount = 0
                }
            } else {
                CircleButton(
                    Modifier.padding(start = Spacing.gap),
                    trailingIcon,
                    22.dp,
                    Sizes.iconButtonSize
                ) {
                    // Without permission, a tap only requests it. With permission but at the
                    // limit, a tap does nothing.
                    if (hasCameraPermission) {
                        if (attachmentCount < maxAttachments) {
                            showCamera = true
                        }
                    } else {
                        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                }
            }
        }
    }
}

/**
 * Uses all defaults: with a null state neither side button is drawn and no placeholder is shown,
 * so only the empty text card appears.
 */
@Preview
@Composable
private fun ChatBarWithTrailingLeadingIconPreview() {
    AppTheme {
        ChatBarWithTrailingLeadingIcon()
    }
}
