package ea

/**
 * The object the recorder adds to a page's WebView under the name "UXCam" when the JavaScript
 * bridge is switched on (ActivityTracker.onActivityStarted, SdkSettings.javascriptBridgeEnabled).
 */
class JavascriptBridge
