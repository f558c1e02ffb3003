/*
 * Exposes an Activity to composables through a composition local that WithActivity sets for
 * everything composed inside its content.
 */
package me.com.bravono.v3.landmark.presentation.providers

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf

/**
 * Reading this outside any WithActivity block throws, because the default factory calls error
 * instead of returning an Activity.
 */
val LocalActivity = compositionLocalOf<Activity> { error("no parent activity in the composition tree ? !!") }

@Composable
fun WithActivity(owner: Activity, content: @Composable () -> Unit) {
    val provider = LocalActivity provides owner
    CompositionLocalProvider(provider) {
        content()
    }
}
