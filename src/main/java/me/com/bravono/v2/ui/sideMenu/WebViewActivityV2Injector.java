/*
 * Declares the single hook through which the activity component injects a WebViewActivityV2's
 * fields.
 */
package me.com.bravono.v2.ui.sideMenu;

public interface WebViewActivityV2Injector {
  void injectWebViewActivity(WebViewActivityV2 webViewActivityV2);
}
