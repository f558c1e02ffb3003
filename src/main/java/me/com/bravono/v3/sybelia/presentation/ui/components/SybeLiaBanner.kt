package me.com.bravono.v3.sybelia.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme

/**
 * Renders the shared banner content inside the app theme.
 */
@Composable
fun SybeLiaBanner() {
    AppTheme {
        SybeliaBannerComposables.lambda_1.invoke()
    }
}

@Composable
@Preview(showBackground = true)
fun SybeLiaBannerPreview() {
    AppTheme {
        SybeliaBannerComposables.lambda_2.invoke()
    }
}
