/*
 * Shows the page named by the launching intent's "web_view_url" extra through LoadWebUrl; without
 * that extra the content stays empty.
 */
package me.com.veldanex.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.enableEdgeToEdge

internal class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate runs.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        val extras: Bundle? = intent.extras

        val url: String? = extras?.getString("web_view_url")

        setContent {
            if (url != null) {
                LoadWebUrl(url)
            }
        }
    }
}
