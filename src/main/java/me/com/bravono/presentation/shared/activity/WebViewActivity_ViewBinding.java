/*
 * Looks up the progress bar, web view and no-internet Compose bar of WebViewActivity in a root
 * view, assigns them to the activity's fields, and clears those fields on unbind.
 */
package me.com.bravono.presentation.shared.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.compose.ui.platform.ComposeView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity webViewActivity) {
        // Uses the window's decor view as the root, so the lookup covers the activity's whole
        // layout.
        this(webViewActivity, webViewActivity.getWindow().getDecorView());
    }

    public WebViewActivity_ViewBinding(WebViewActivity webViewActivity, View view) {
        this.target = webViewActivity;
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name goes into that error message.
        webViewActivity.mProgressBar = (ProgressBar) Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        webViewActivity.mWebView = (WebView) Utils.findRequiredViewAsType(view, R.id.web_view, "field 'mWebView'", WebView.class);
        webViewActivity.noInternetBar = (ComposeView) Utils.findRequiredViewAsType(view, R.id.no_internet_bar, "field 'noInternetBar'", ComposeView.class);
    }

    @Override
    public void unbind() {
        WebViewActivity webViewActivity = this.target;
        // unbind works only once: it nulls target, so a second call throws.
        if (webViewActivity != null) {
            this.target = null;
            webViewActivity.mProgressBar = null;
            webViewActivity.mWebView = null;
            webViewActivity.noInternetBar = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
