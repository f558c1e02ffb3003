/*
 * Holds a replaceable composable slot that draws nothing until assigned.
 */
package me.com.bravono.tenants.bookme

import androidx.compose.runtime.Composable

object BookMeComposables {
    var content: @Composable () -> Unit = { }
}
