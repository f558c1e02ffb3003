/*
 * Shows an adaptive AdMob banner in Compose by wrapping a remembered AdView in AndroidView.
 */
package me.com.bravono.v2.ui.admob

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.google.android.gms.ads.AdView

@Composable
fun AdmobAdaptiveBanner(
    unitId: String,
    modifier: Modifier = Modifier
) {
    val adSize = rememberAdmobAdaptiveBannerSize()
    val adView = rememberAdmobBannerAdState(unitId, adSize)

    // Nothing renders while the AdView is null; the factory hands back that existing view and
    // ignores the context.
    if (adView != null) {
        AndroidView(
            factory = { provideBannerView(adView, it) },
            modifier = modifier
        )
    }
}

private fun provideBannerView(adView: AdView, context: Context): AdView {
    return adView
}
