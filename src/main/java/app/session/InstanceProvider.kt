/*
 * Creates the shared SdkContainer from the screenshot and screen-action singletons on first
 * request and returns that same instance afterwards.
 */
package app.session

import app.screenshot.core.ScreenshotManager
import screenaction.ScreenActionModule

object InstanceProvider {
     @JvmStatic fun getInstance(): SdkContainer {
        if (SdkContainer.instance == null) SdkContainer.instance =
            SdkContainer(
                ScreenshotManager.getInstance(),
                ScreenActionModule.getInstance()
            )
        return SdkContainer.instance!!
    }
}
