/*
 * Writes integration log messages to the Android log and creates the SdkContainer on first use; a
 * message is written only when integration logging is enabled and decrementChecked(type) returns
 * 1.
 */
package app.session

import android.util.Log
import app.screenshot.core.ScreenshotManager
import app.session.LogCategory
import screenaction.ScreenActionModule

internal object InternalLogger {

    fun log(msg: String, type:Int, tag: LogCategory?) {
        try {
            if(SdkContainer.instance == null) {

                SdkContainer.instance = SdkContainer(
                    ScreenshotManager.getInstance(),
                    ScreenActionModule.getInstance(),
                )
            }

            if (SdkContainer.instance!!.getConfigHolder().getConfig().isIntegrationLoggingEnabled()) {
                when (DecrementUtil.decrementChecked(type)) {
                        1 -> {
                            // A null category falls back to the DEFAULT label.
                            Log.e((tag?.label) ?: LogCategory.DEFAULT.label, msg)
                        }
                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
