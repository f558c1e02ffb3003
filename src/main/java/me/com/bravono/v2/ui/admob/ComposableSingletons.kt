package me.com.bravono.v2.ui.admob

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import com.google.android.gms.ads.nativead.NativeAd

/**
 * One shared lambda instance, so every recomposition passes the same object to AnimatedContent.
 */
internal object ComposableSingletons {
  // Content drawn for each ad inside the native ad's AnimatedContent.
  public val `lambda-1`: @Composable AnimatedContentScope.(NativeAd) -> Unit = { animatedAd ->
      NativeAdContent(animatedAd)
  }
}
