/*
 * Supplies a TranslationManager to composables through a static composition local:
 * ProvideTranslationManager gets one instance from TranslationManagerProvider and provides it to
 * its content, which then reads LocalTranslations.
 */
package me.com.synetra.providers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import app.translation.TranslationManagerProvider
import me.com.raltatia.repos.TranslationManager

public val LocalTranslations: ProvidableCompositionLocal<TranslationManager> =
    staticCompositionLocalOf {
        // Reading LocalTranslations with no ProvideTranslationManager above it throws here.
        error("CompositionLocal LocalTranslations not present")
    }

@Composable
public fun ProvideTranslationManager(
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    val isPreview = LocalInspectionMode.current
    // remember has no keys, so the context and preview flag from the first composition are kept.
    val translationManager = remember {
        // Previews ask for local resources.
        TranslationManagerProvider.getInstance(context = context, useLocalResources = isPreview)
    }
    CompositionLocalProvider(
        LocalTranslations provides translationManager
    ) {
        content.invoke()
    }
}
