/*
 * Creates a default config from UXConfig.Builder on first access and returns that same instance
 * afterwards; setAppKey writes into it, creating it first if needed.
 */
package app.session

import com.uxcam.datamodel.UXConfig

class UxConfigHolder : Observer {
    var uxConfig: UXConfig? = null

    override fun getConfig(): UXConfig {
        if (uxConfig == null) {
            uxConfig = UXConfig.Builder("").build()
        }
        return uxConfig!!
    }

    override fun setAppKey(appKey: String?) {
        if (uxConfig == null) {
            uxConfig = UXConfig.Builder("").build()
        }
        uxConfig!!.setAppKey(appKey)
    }
}
