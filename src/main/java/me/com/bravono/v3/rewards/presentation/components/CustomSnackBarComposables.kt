/*
 * Shows CustomSnackBar with status bar padding on and a remembered SnackbarHostState that nothing
 * here posts to.
 */
package me.com.bravono.v3.rewards.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object CustomSnackBarComposables {
    @Composable
    fun CustomSnackBarLambda1() {
        CustomSnackBar(statusBarPadding = true, snackBarHostState = remember { androidx.compose.material.SnackbarHostState() })
    }

}
