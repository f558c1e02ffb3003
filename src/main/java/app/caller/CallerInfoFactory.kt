package app.caller

import com.uxcam.internal.DefaultInternalApiFacade

object CallerInfoFactory {
    @JvmStatic
    fun create(): DefaultInternalApiFacade = DefaultInternalApiFacade()
}
