/*
 * Keeps a reassignable close-icon composable, defaulting to CloseIconLambda; the getter returns
 * the current assignment.
 */
package me.com.bravono.tenants.common.ui

import androidx.compose.runtime.Composable

object CloseIconSingletons {

    @JvmField
    var closeIconLambda: @Composable () -> Unit = @Composable {
        CloseIconLambda.DrawCloseIcon()
    }

    fun getCloseIconLambda(): @Composable () -> Unit = closeIconLambda
}
