/*
 * Shows a full-size WebView for the given URL with JavaScript enabled, using ResultWebViewClient
 * so a result URL is returned to the hosting activity.
 */
package me.com.veldanex.ui

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import me.com.synetra.theme.common.DimensionTokens
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width

@Composable
fun LoadWebUrl(url: String) {
    var result =false
    val context = LocalContext.current

    AndroidView(
        factory = { _ ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                loadUrl(url)
                // The flag is passed by value, so the client keeps its own copy from here on.
                webViewClient = ResultWebViewClient(result,context,this)
            }
        },
        modifier = Modifier
            .width(DimensionTokens.full)
            .height(DimensionTokens.full)
    )
}
