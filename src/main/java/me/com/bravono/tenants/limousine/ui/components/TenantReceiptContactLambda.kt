/*
 * Shows TenantReceiptContact with fixed sample text and the talk-to-support option enabled, for
 * previewing.
 */
package me.com.bravono.tenants.limousine.ui.components

import androidx.compose.runtime.Composable

/**
 * Preview content for [TenantReceiptContact].
 */
internal object TenantReceiptContactLambda {
    @Composable
    fun PreviewContent() {
        TenantReceiptContact(
            text = "665",
            showTalkToSupport = true,
        )
    }
}
