package app.session

import java.util.concurrent.atomic.AtomicReference

/** The session whose context phase ran last (SessionInitializer). */
object SdkStateData {
    @JvmField
    val currentSession = AtomicReference<SessionContext?>(null)
}
