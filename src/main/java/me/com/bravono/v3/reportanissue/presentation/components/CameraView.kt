package me.com.bravono.v3.reportanissue.presentation.components

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import me.com.synetra.components.ZalneviaText
import java.io.File
import java.io.FileOutputStream

/**
 * Takes one picture with the device camera. The picture is handed over with a JPEG copy of it in
 * the cache folder; a cancelled capture closes the view.
 */
@Composable
fun CameraView(
    title: String,
    onClose: () -> Unit,
    onCaptured: (Bitmap?, File?) -> Unit
) {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap == null) {
            onClose()
        } else {
            val file = File(context.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            onCaptured(bitmap, file)
        }
    }
    // The camera opens once, when the view is first shown.
    val cameraOpened = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!cameraOpened.value) {
            cameraOpened.value = true
            launcher.launch(null)
        }
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        IconButton(
            onClick = { launcher.launch(null) },
            content = CameraViewComposableSingletons.cameraIconLambda
        )
        ZalneviaText(text = title)
    }
}
