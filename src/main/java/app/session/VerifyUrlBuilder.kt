/*
 * Builds the verify endpoint URL by choosing a template from the server environment named in the
 * app manifest meta-data, then filling in region and subdomain. A missing context, missing
 * meta-data or an unknown environment name all lead to the production template.
 */
package app.session

import android.content.pm.PackageManager
import app.util.AppContext
import com.uxcam.internals.ServerEnvironment

class VerifyUrlBuilder {

    private val verifyUrls = mapOf(
        ServerEnvironment.PRODUCTION.key to "https://{subDomain}.{region}.verify.example/v4/verify",
        "staging" to "https://{subDomain}.{region}.staging-verify.example/v4/verify"
    )

    fun buildVerifyUrl(region: String, subDomain: String): String {
        var environmentFromManifest = ""
        try {
            val context = AppContext.getContext()
            val applicationInfo = context?.packageManager?.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            val serverEnvironment = applicationInfo?.metaData?.getString("UXCamServerRegion")
            if (serverEnvironment != null) {
                environmentFromManifest = serverEnvironment
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // No manifest meta-data: fall back to the production environment
        }

        val currentServer = ServerEnvironment.values().find { it.key == environmentFromManifest }
            ?: ServerEnvironment.PRODUCTION
        // Also falls back to production when the chosen environment's key has no template, i.e.
        // anything other than the production key or staging.
        val templateUrl = verifyUrls[currentServer.key] ?: verifyUrls[ServerEnvironment.PRODUCTION.key]!!
        // A blank region such as "  " becomes us; subDomain is inserted exactly as given.
        val safeRegion = region.takeIf { it.isNotBlank() } ?: "us"

        return templateUrl
            .replace("{region}", safeRegion)
            .replace("{subDomain}", subDomain)
    }
}
