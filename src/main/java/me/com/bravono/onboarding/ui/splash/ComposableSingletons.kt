/*
 * Holds a stored composable lambda that renders SplashScreen.
 */
package me.com.bravono.onboarding.ui.splash

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    public var `lambda-1`: @Composable () -> Unit = {
        SplashScreen()
    }
}
