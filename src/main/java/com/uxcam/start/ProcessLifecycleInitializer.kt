package com.uxcam.start

import app.session.Marker2
import app.session.ProcessLifecycleInit

object ProcessLifecycleInitializer {
    @JvmField
    val processLifecycleInit = ProcessLifecycleInit()

    /**
     * Every observer is registered on this single shared processLifecycleInit instance.
     */
    @JvmStatic
    fun registerObserver(d5: Marker2) {
        with(processLifecycleInit) {
            registerAppInBackgroundObserver(d5)
        }
    }
}
