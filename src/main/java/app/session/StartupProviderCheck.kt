/*
 * Checks the app's own manifest for the androidx.startup provider carrying the
 * ProcessLifecycleInitializer meta-data key; a missing package yields false.
 */
package app.session

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager

/**
 * Detects whether ProcessLifecycleOwnerInitializer is registered via androidx.startup.
 */
internal object StartupProviderCheck {
  fun hasLifecycleInitializer(context: Application): Boolean {
    return try {
      val packageManager = context.packageManager
      val packageInfo = packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)

      // A null providers list yields false through the == true comparison.
      packageInfo.providers?.any { providerInfo ->
        if (providerInfo.name == "androidx.startup.InitializationProvider") {
          // A second lookup with GET_META_DATA is needed because GET_PROVIDERS alone leaves
          // metaData unfilled.
          val providerDetails = packageManager.getProviderInfo(
            ComponentName(context.packageName, providerInfo.name),
            PackageManager.GET_META_DATA
          )
          providerDetails.metaData?.containsKey("androidx.lifecycle.ProcessLifecycleInitializer") == true
        } else {
          false
        }
      } == true
    } catch (_: PackageManager.NameNotFoundException) {
      false
    }
  }
}
