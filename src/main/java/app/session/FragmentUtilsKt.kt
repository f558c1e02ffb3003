/*
 * Wraps access to a fragment's child fragment manager so that an IllegalStateException is reported
 * and turned into null. Also registers fragment lifecycle callbacks on an activity's support
 * fragment manager when fragment APIs are available and the config flag is enabled.
 */
package app.session

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

// Invoke Fragment.getChildFragmentManager() and catches IllegalStateException.
fun getChildFragmentManagerSafely(fragment: Fragment): FragmentManager? {
    return try {
        return fragment.childFragmentManager
    } catch (ex: IllegalStateException) {
        ErrorReport().withTitle("UXCamFragmentDataBuilder::getChildFragmentManager()")
            .put("reason", ex.message).reportIssue(2)
        return null
    }
}

fun registerScreenCallbacks(activity: Activity) {
    val enableWireframe = SdkContainer.getInstance().getConfigFlags()?.enabled
    if (SdkContainer.getInstance().getEventRecorder()!!.fragmentApiAvailable && enableWireframe!!) {
        val fm = (activity as FragmentActivity).supportFragmentManager
        // The callbacks object is created once and cached in the container, so later activities
        // reuse the same instance.
        if (SdkContainer.getInstance().connectivity == null) {
            val sdk = SdkContainer.getInstance()
            sdk.connectivity = ScreenFragmentCallbacks(sdk.getConfigHolder())
        }
        // Passing true registers recursively, so nested child fragments also trigger the
        // callbacks.
        fm.registerFragmentLifecycleCallbacks(SdkContainer.getInstance().connectivity!!, true)
    }
}
