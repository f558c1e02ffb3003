/*
 * Static entry point, exposed to Java through JvmField and JvmStatic, that registers a
 * SessionRepository as ProcessLifecycleInit's app-in-background observer.
 */
package com.uxcam.start

import app.session.SessionRepository
import app.session.ProcessLifecycleInit

object ProcessLifecycleInitializer {
    @JvmField
    val processLifecycleInit = ProcessLifecycleInit

    @JvmStatic
    fun registerObserver(sessionRepository: SessionRepository) {
        with(processLifecycleInit) {
            registerAppInBackgroundObserver(sessionRepository)
        }
    }
}
