/*
 * A no-argument callable that opens the invoice URL through Utils, ignoring calls within 400 ms of
 * the last accepted one; the time stamp lives in a shared LongRef, so every action holding the
 * same ref is throttled together.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import android.content.Context
import kotlin.jvm.internal.Ref
import me.com.bravono.utils.androidComponents.Utils

class ReceiptDownloadAction(
    private val lastClickTime: Ref.LongRef,
    private val invoiceUrl: String,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val now = System.currentTimeMillis()
        if (now - lastClickTime.element >= 400L) {
            Utils.openInvoiceUrl(invoiceUrl, context)
            lastClickTime.element = now
        }
    }
}
