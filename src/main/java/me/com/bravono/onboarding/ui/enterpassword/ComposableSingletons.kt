/*
 * Keeps composable lambdas in reassignable fields so that one can serve as the content of another.
 */
package me.com.bravono.onboarding.ui.enterpassword

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object `ComposableSingletons$EnterPasswordScreenKt` {
    var `lambda-1`: @Composable () -> Unit = {}
    /**
     * Fills the screen with the theme background and reads lambda-1 each time it runs, so
     * reassigning it changes what is drawn.
     */
    var `lambda-2`: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.background,
            content = `lambda-1`,
        )
    }
}
