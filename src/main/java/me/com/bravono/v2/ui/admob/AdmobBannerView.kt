package me.com.bravono.v2.ui.admob

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Shows the AdMob banner for the given ad unit once its view is available.
 */
@Composable
fun AdmobAdaptiveBanner(
    unitId: String,
    modifier: Modifier = Modifier
) {
    val adView = rememberBannerAdView(
        unitId,
        rememberAdaptiveAdSize()
    )

    // Nothing is drawn while the remembered view is null. The factory hands back that same view
    // instead of building a new one.
    adView?.let { view ->
        AndroidView(
            factory = { view },
            modifier = modifier
        )
    }
}
