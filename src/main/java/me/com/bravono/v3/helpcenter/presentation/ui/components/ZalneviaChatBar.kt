/*
 * Renders a chat input bar in Compose: a text field, an optional attachment button, and a trailing
 * button that sends the message or opens the camera. Pictures come from the system photo picker,
 * from a legacy ACTION_PICK intent when that picker is unavailable, or from a full-screen camera
 * overlay. Every source routes its URI through addAttachment, which copies the image into a file
 * and hands back a new list. The composable then stores that list in `attachments` and mirrors its
 * size into `attachmentCount`, which gates every further pick. Sending passes the trimmed text and
 * the list to the caller, then clears both.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.core.net.toUri
import coil3.compose.AsyncImage
import imaging.ImageFileUtils
import listing.ListingState
import me.com.bravono.R
import me.com.bravono.onboarding.utlis.showShortToast
import me.com.bravono.utils.PermissionUtils
import me.com.bravono.v3.landmark.presentation.providers.LocalActivity
import me.com.bravono.v3.reportanissue.presentation.components.CameraImageView
import me.com.synetra.components.CircleButton
import me.com.synetra.components.InputFields
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.ElevationTokens
import me.com.synetra.theme.common.ImageTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalExtendedColors
import me.com.synetra.theme.common.RadiusTokens
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.SpacingTokens
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as PassengerTheme

/**
 * Holds all bar state locally, so the caller sees results only through onLeadingIconClick. The
 * optional icons on listingState decide which side buttons exist: with a null listingState only
 * the input field and thumbnails render. secondaryText is called with the key
 * "grant_permission_from_settings" to get the toast shown when permission is missing; its default
 * returns an empty string.
 */
@Composable
fun ChatBarWithTrailingLeadingIcon(
    modifier: Modifier = Modifier,
    listingState: ListingState? = null,
    hintText: String? = null,
    cameraButtonText: String? = null,
    maxAttachmentCount: Int = 3,
    secondaryText: (String) -> String = { "" },
    onLeadingIconClick: (Pair<String, List<Uri>>) -> Unit = {},
) {
    // The context is used for content-resolver and permission checks. The activity is used for
    // toasts, rationale checks and the file copy done in addAttachment.
    val context = LocalContext.current
    val activity = LocalActivity.current
    var text by remember { mutableStateOf("") }
    var openCamera by remember { mutableStateOf(false) }
    // The camera permission is read once, when the state is first remembered. After that it
    // changes only through requestPermissionLauncher's result, so a grant made in system settings
    // is not noticed while this state is kept.
    var hasPermission by remember {
        mutableStateOf(
            PermissionUtils.hasCameraPermission(context)
        )
    }
    // The list holds URIs of the copied files, not the URIs the user picked. A new list is
    // assigned on every change, so Compose sees each update.
    var attachments by remember { mutableStateOf<List<Uri>>(emptyList()) }
    // This always equals attachments.size after each assignment. It is kept separately because it
    // is the value compared against maxAttachmentCount and passed to launchImagePicker.
    var attachmentCount by remember { mutableStateOf(0) }

    val requestPermissionLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            hasPermission = isGranted
        }

    // The picker itself is capped at maxAttachmentCount. The per-URI check below also counts
    // attachments already held. Example: with max 3 and 2 attached, picking 3 images adds only the
    // first, because state writes take effect at once and attachmentCount reaches 3 before the
    // second URI is checked.
    val imagePicker = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickMultipleVisualMedia(maxAttachmentCount),
        onResult = { fileUris ->
            fileUris.forEach { uri ->

                if (attachmentCount < maxAttachmentCount) {
                    // The persistable read grant is requested before copying. Providers that
                    // refuse it throw, which lands in onFailure.
                    runCatching {
                        context.contentResolver.takePersistableUriPermission(
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )

                        // The callback runs only if the copy succeeded, so a failed copy leaves
                        // both state values untouched.
                        addAttachment(
                            activity,
                            attachments,
                            uri
                        ) { updated ->
                            attachments = updated
                            attachmentCount = attachments.size
                        }
                    }.onFailure {
                        // Still try to attach the image when the persistable grant fails
                        addAttachment(
                            activity,
                            attachments,
                            uri
                        ) { updated ->
                            attachments = updated
                            attachmentCount = attachments.size
                        }
                    }
                }

            }
        }
    )

    // This handles the legacy ACTION_PICK path opened by launchImagePicker when the photo picker
    // is unavailable. Cancelled results are ignored.
    val resultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A result with no data yields null here; addAttachment then does nothing.
            val fileUri = result.data?.data
            addAttachment(
                activity,
                attachments, fileUri
            ) { updated ->
                attachments = updated
                attachmentCount = attachments.size
            }
        }
    }

    // After a grant nothing is launched. The next tap on the attachment button finds the
    // permission and opens the picker.
    var requestMultiplePermissions = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result: Map<String, Boolean> ->
        for (map in result.iterator()) {
            // Any single denial shows one toast, and the break stops a second toast for a further
            // denied permission.
            if (!map.value) {
                activity.showShortToast(
                    secondaryText("grant_permission_from_settings")
                )
                break
            }
        }
    }

    // Camera preview drawn on top of everything else
    if (hasPermission && openCamera && attachmentCount < maxAttachmentCount) {
        val backgroundColor = LocalExtendedColors.current.background
        Box(
            modifier = Modifier
                .zIndex(Int.MAX_VALUE.toFloat())
                .fillMaxSize()
                .background(backgroundColor),
            contentAlignment = Alignment.Center
        ) {
            // The first lambda closes the overlay without attaching anything. The second receives
            // the captured file, attaches it and closes the overlay.
            CameraImageView(
                cameraButtonText ?: "",
                {
                    openCamera = false
                }
            ) { _, file ->
                addAttachment(
                    activity,
                    attachments, file.toUri()
                ) {
                    attachments = it
                    // Reads the just-assigned list, so the count matches the new size.
                    attachmentCount = attachments.size
                }
                openCamera = false
            }
        }
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom
    ) {
        // Shown only when listingState supplies an attachment icon.
        listingState?.attachmentIcon?.let { attachmentIcon ->
            CircleButton(
                Modifier.padding(end = SpacingTokens.small),
                attachmentIcon,
                22.dp,
                SizeTokens.iconSize
            ) {
                // Passes the current count as a value, so the function's limit check uses the
                // count at the moment of the tap.
                launchImagePicker(
                    maxAttachmentCount,
                    context,
                    imagePicker,
                    activity,
                    secondaryText,
                    requestMultiplePermissions,
                    resultLauncher,
                    attachmentCount
                )
            }
        }

        // Weight 1 lets the input column take all width left over by the side buttons.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(
                        elevation = ElevationTokens.small,
                        shape = RoundedCornerShape(RadiusTokens.large),
                        ambientColor = LocalExtendedColors.current.border,
                        spotColor = LocalExtendedColors.current.border
                    )
                    .border(
                        SizeTokens.borderWidth,
                        LocalExtendedColors.current.border,
                        RoundedCornerShape(RadiusTokens.large)
                    )
            ) {
                Column(modifier = Modifier) {
                    val scrollableModifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = SizeTokens.inputMaxHeight)
                        .verticalScroll(rememberScrollState())
                    // With thumbnails present, a 6 dp border in the background colour insets the
                    // text field from the outer rounded border.
                    val inputModifier = if (attachments.isNotEmpty()) {
                        scrollableModifier.border(6.dp, LocalExtendedColors.current.background)
                    } else {
                        scrollableModifier
                    }

                    // The field scrolls vertically inside the column once its content passes
                    // SizeTokens.inputMaxHeight.
                    InputFields(
                        value = text,
                        onValueChange = { text = it },
                        modifier = inputModifier,
                        placeholder = {
                            if (hintText != null) {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    ZalneviaText(
                                        text = hintText,
                                        modifier = Modifier.padding(
                                            start = SpacingTokens.extraSmall,
                                            bottom = SpacingTokens.tiny
                                        ),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = AppTypography.body.copy(
                                            color = LocalExtendedColors.current.hint
                                        )
                                    )
                                }
                            }
                        },
                        shape = RoundedCornerShape(RadiusTokens.large),
                        showBorder = false,
                        contentPadding = PaddingValues(
                            horizontal = SpacingTokens.medium,
                            vertical = SpacingTokens.small
                        ),
                    )

                    if (attachments.isNotEmpty()) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .horizontalScroll(rememberScrollState())
                        ) {
                            // Each thumbnail captures its own index, which the close button uses
                            // to remove it.
                            attachments.forEachIndexed { index, uri ->
                                Box(
                                    modifier = Modifier
                                        .padding(
                                            start = SpacingTokens.medium,
                                            top = SpacingTokens.regular,
                                            bottom = SpacingTokens.small
                                        )
                                        .size(64.dp)
                                        .border(
                                            SizeTokens.borderWidth,
                                            LocalExtendedColors.current.divider,
                                            RoundedCornerShape(RadiusTokens.small)
                                        )
                                ) {
                                    AsyncImage(
                                        model = uri,
                                        contentDescription = "",
                                        modifier = Modifier
                                            .padding(SpacingTokens.small)
                                            .size(SizeTokens.thumbnail)
                                            .clip(RoundedCornerShape(RadiusTokens.small))
                                            .fillMaxWidth(),
                                        placeholder = painterResource(ImageTokens.placeholder)
                                    )
                                    // Removal filters by position rather than by URI, so if the
                                    // same URI appears twice only the tapped entry goes.
                                    IconButton(
                                        onClick = {
                                            attachments = attachments.filterIndexed { position, _ ->
                                                position != index
                                            }
                                            attachmentCount = attachments.size
                                        },
                                        modifier = Modifier
                                            .size(22.dp)
                                            .align(Alignment.TopEnd)
                                            .padding(SpacingTokens.tiny)
                                            .offset(x = -SpacingTokens.tiny, y = SpacingTokens.micro)
                                    ) {
                                        Icon(
                                            imageVector = Icons.Filled.Close,
                                            contentDescription = null
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Both the send and camera buttons sit inside this block. Without a camera icon neither
        // appears, so the message can't be sent from this bar.
        listingState?.cameraIcon?.let { cameraIcon ->
            if (text.isNotBlank()) {
                // The send button replaces the camera button only while the text has
                // non-whitespace characters. Attachments alone, with blank text, can't be sent.
                CircleButton(
                    Modifier.padding(start = SpacingTokens.small),
                    R.drawable.ic_send_chat,
                    22.dp,
                    SizeTokens.iconSize,
                    LocalExtendedColors.current.primary
                ) {
                    // Trimming is safe here because the branch already ensures the text is not
                    // blank, so the message is never empty.
                    val message = text.trim()
                    // The current list object is handed over before the state is reset. Later
                    // assignments replace the state with a new list rather than changing this one.
                    onLeadingIconClick.invoke(Pair(message, attachments))

                    text = ""
                    attachments = emptyList()
                    attachmentCount = attachments.size
                }
            } else {
                // Because the flag is fixed at true, a tap without camera permission always
                // launches the permission request.
                val isRuntimePermissionRequired = true
                CircleButton(
                    Modifier.padding(start = SpacingTokens.small),
                    cameraIcon,
                    22.dp,
                    SizeTokens.iconSize
                ) {
                    if (hasPermission) {
                        // The tap toggles the overlay, but it only shows while attachmentCount is
                        // below the maximum.
                        openCamera = !openCamera
                    } else if (isRuntimePermissionRequired) {
                        requestPermissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                }
            }
        }
    }
}

/**
 * Chooses how to pick an image and does nothing when the limit is already reached. The photo
 * picker, when available, needs no storage permission. Otherwise storage permission decides
 * between a toast, a permission request and the legacy pick intent.
 */
private fun launchImagePicker(
    maxAttachmentCount: Int,
    context: Context,
    imagePicker: ManagedActivityResultLauncher<PickVisualMediaRequest, @JvmSuppressWildcards List<Uri>>,
    activity: Activity,
    secondaryText: (String) -> String,
    requestMultiplePermissions: ManagedActivityResultLauncher<Array<String>, @JvmSuppressWildcards Map<String, Boolean>>,
    resultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    attachmentCount: Int
) {
    if (attachmentCount < maxAttachmentCount) {
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)) {
            imagePicker.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        } else {
            // The rationale branch only shows a toast pointing to settings. The permission dialog
            // is launched only when PermissionUtils reports no rationale is needed.
            if (!PermissionUtils.hasStoragePermission(context)) {
                if (PermissionUtils.shouldShowStoragePermissionRationale(activity)) {
                    activity.showShortToast(
                        secondaryText("grant_permission_from_settings")
                    )
                } else {
                    requestMultiplePermissions.launch(
                        PermissionUtils.storagePermissions()
                    )
                }
            } else {
                // ACTION_PICK on the external images URI returns one image, handled by
                // resultLauncher.
                resultLauncher.launch(
                    Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    )
                )
            }
        }
    }
}

/**
 * Copies the image through ImageFileUtils.copyToFile and passes a new list, the old one plus the
 * copy's URI, to onSuccess. Example: given [a] and a successful copy to file f, onSuccess gets [a,
 * f-uri]. The input list is never modified. A null uri or a null copy result means onSuccess is
 * not called.
 */
private fun addAttachment(
    activity: Activity,
    attachments: List<Uri>,
    uri: Uri?,
    onSuccess: (List<Uri>) -> Unit
) {
    if (uri != null) {
        val outputFile = ImageFileUtils.copyToFile(
            context = activity,
            uri = uri
        )
        if (outputFile != null) {
            // The URI is built from the second component of the copy result, so stored attachments
            // point at the copied files.
            onSuccess.invoke(attachments + outputFile.second.toUri())
        }
    }
}

@Composable
@Preview
private fun ChatBarWithTrailingLeadingIconPreview() {
    // The null listingState means the preview shows only the input field, without attachment,
    // camera or send buttons.
    PassengerTheme {
        ChatBarWithTrailingLeadingIcon(
            listingState = null
        )
    }
}
