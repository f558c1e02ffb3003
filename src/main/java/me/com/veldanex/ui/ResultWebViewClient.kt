/*
 * Handles navigation for a WebView that hands a result URL back to its hosting activity. URLs
 * beginning with the result prefix end the activity with that URL as data, while other URLs load
 * in the same view. Main-frame load errors blank the page.
 */
package me.com.veldanex.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

internal class ResultWebViewClient(private var result: Boolean, private val context: Context, private val webView: WebView) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Errors on subresources are ignored; a null request or a main-frame error replaces the
        // page.
        if (request?.isForMainFrame == false) return
        webView.loadUrl("about:blank")
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    override fun shouldOverrideUrlLoading(view: WebView, webResourceRequest: WebResourceRequest): Boolean {
        var flag = false
        // The result URL is delivered back to the calling activity only once.
        if (webResourceRequest.url.toString().startsWith("example.driver://result") && !result) {
            // The context must be an Activity, or this cast throws.
            val activity = context as Activity
            result = true
            // -1 is Activity.RESULT_OK; the caller receives the full result URL as the intent
            // data.
            activity.setResult(-1, Intent().apply {
                this.data = Uri.parse(webResourceRequest.url.toString())
            })
            activity.finish()
            flag = true
        } else {
            // After a result has been delivered, later result URLs reach this branch and load in
            // the view instead.
            view.loadUrl(webResourceRequest.url.toString())
            flag = true
        }

        return flag
    }

}
