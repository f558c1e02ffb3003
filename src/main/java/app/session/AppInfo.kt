/*
 * Plain data describing the host app, with default SDK version values.
 */
package app.session

data class AppInfo(
    val packageName: String,
    val appVersion: String,
    val buildIdentifier: String?,
    val sdkVersion: String = "3.8.4",
    val sdkVersionNumber: Int = 621,
    val frameworkType: String?,
)
