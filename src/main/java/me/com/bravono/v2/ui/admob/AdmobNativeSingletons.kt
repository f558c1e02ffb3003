package me.com.bravono.v2.ui.admob

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Keeps one shared composable lambda that draws a NativeAd with NativeBannerCard inside an
 * animated content scope.
 */
object AdmobNativeSingletons {
    val adItemContent: @Composable AnimatedContentScope.(NativeAd) -> Unit =
        { animatedAd -> NativeBannerCard(animatedAd) }
}
