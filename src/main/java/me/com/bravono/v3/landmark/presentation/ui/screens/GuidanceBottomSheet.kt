package me.com.bravono.v3.landmark.presentation.ui.screens

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import app.map.event.DirectionStep
import app.map.event.toDirectionStep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.com.bravono.v3.landmark.data.model.landmarkresponse.Instructions
import me.com.synetra.components.BottomSheetHeader
import me.com.synetra.components.PrimaryButton
import me.com.synetra.components.RemoteImage
import me.com.synetra.components.ZalneviaText as AppText
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens

/**
 * The landmark's direction steps in a bottom sheet, opened from the "directions" link. Dismissing
 * the sheet (cross icon, swipe or outside tap) calls onDismiss; the caller removes the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showVerticalGuidanceBottomSheet(
    list: List<Instructions>?,
    title: String,
    onDismiss: () -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
    ) {
        BottomSheetHeader(
            modifier = Modifier.padding(horizontal = DimensionTokens.horizontalPadding()),
            crossIcon = ComponentIndices.crossIcon,
            onCrossIconClick = onDismiss,
            bottomSheetIcon = null,
            heading = title,
            description = null,
            annotatedDescription = null,
        )
        showVerticalGuidanceContent(list.orEmpty().map { it.toDirectionStep() })
    }
}

/**
 * The landmark's direction steps shown over the dashboard, with one button under them. The button
 * and dismissing the sheet both call onCta; the caller removes the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showDashboardGuidanceBottomSheet(
    instructions: List<Instructions>,
    okCtaText: String,
    onCta: () -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onCta,
        sheetState = sheetState,
    ) {
        showVerticalGuidanceContent(instructions.map { it.toDirectionStep() })
        PrimaryButton(
            text = okCtaText,
            onClick = onCta,
            modifier = Modifier.fillMaxWidth().padding(DimensionTokens.horizontalPadding()),
        )
    }
}

/**
 * The door's guidance texts in a bottom sheet under the given title, one text per row. Dismissing
 * the sheet (cross icon, swipe or outside tap) calls onDismiss; the caller removes the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GuidanceBottomSheet(
    instructions: List<String>?,
    title: String,
    onDismiss: () -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
    ) {
        BottomSheetHeader(
            modifier = Modifier.padding(horizontal = DimensionTokens.horizontalPadding()),
            crossIcon = ComponentIndices.crossIcon,
            onCrossIconClick = onDismiss,
            bottomSheetIcon = null,
            heading = title,
            description = null,
            annotatedDescription = null,
        )
        LazyColumn(modifier = Modifier.padding(horizontal = DimensionTokens.horizontalPadding())) {
            items(instructions.orEmpty()) { text ->
                GuidanceTextItem(text).invoke(this)
            }
        }
    }
}

/**
 * The steps one under another: title, description, then the step's picture, or the first frame of
 * its video when the media URL ends in .mp4.
 */
@Composable
fun showVerticalGuidanceContent(guidanceDirectionalSteps: List<DirectionStep>) {
    LazyColumn(modifier = Modifier.padding(horizontal = DimensionTokens.horizontalPadding())) {
        items(guidanceDirectionalSteps) { step ->
            Column(modifier = Modifier.fillMaxWidth().padding(vertical = DimensionTokens.verticalPadding)) {
                AppText(text = step.title.orEmpty(), style = MaterialTheme.typography.titleMedium)
                AppText(text = step.description.orEmpty(), style = MaterialTheme.typography.bodyMedium)
                step.mediaUrl?.takeIf { it.isNotBlank() }?.let { url ->
                    if (url.endsWith(".mp4", ignoreCase = true)) {
                        GuidanceVideoThumbnail(url)
                    } else {
                        RemoteImage(
                            image = url,
                            modifier = Modifier.fillMaxWidth().padding(top = DimensionTokens.verticalPadding),
                            contentScale = ContentScale.FillWidth,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun GuidanceVideoThumbnail(videoUrl: String) {
    val bitmapState = remember(videoUrl) { mutableStateOf<Bitmap?>(null) }
    LaunchedEffect(videoUrl) {
        withContext(Dispatchers.IO) { loadVideoThumbnail(videoUrl, bitmapState) }
    }
    bitmapState.value?.let { bitmap ->
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().padding(top = DimensionTokens.verticalPadding),
            contentScale = ContentScale.FillWidth,
        )
    }
}
