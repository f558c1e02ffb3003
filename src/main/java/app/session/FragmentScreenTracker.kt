/*
 * Forwards a fragment screen name to the session uploader as an automatic fragment tag on the
 * current activity, creating the shared SDK container first if needed.
 */
package app.session

import android.app.Activity
import app.screenshot.core.ScreenshotManager
import com.uxcam.internals.TagSource
import com.uxcam.internals.TagMode
import app.util.AppContext
import screenaction.ScreenActionModule

class FragmentScreenTracker(uxConfigRepository: Observer)  {

    fun trackFragmentScreen(tagScreenName: String) {
        val ctx = AppContext.getCurrentContext()
        val activity = ctx as? Activity
        // Nothing happens when the current context is not an Activity, and exceptions thrown while
        // tagging are swallowed.
        activity?.let { act ->
            try {
                if (SdkContainer.instance == null) {
                    SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
                }
                val sdk = SdkContainer.instance!!
                sdk.getSessionUploader().requestTag(act, TagMode.AUTO_FRAGMENT, TagSource.FRAGMENT_RESUMED, tagScreenName)
            } catch (e: Exception) {
            }
        }
    }

    var screenName = ""

}
