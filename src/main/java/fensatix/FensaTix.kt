package fensatix

import android.os.Handler
import android.os.Looper
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object FensaTix {
    private var enabled: Boolean = false
    /**
     * Weak keys let shielded objects be garbage collected; their entries then drop out of the set.
     */
    private val shieldedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun isCrashReportingEnabled(): Boolean {
        return false
    }

    @JvmStatic
    fun rethrowOnMain(throwable: Throwable?) {
        if (isCrashReportingEnabled()) {
            val handler: Handler = Handler(Looper.getMainLooper())
            // The throw runs later on the main thread, outside the caller's stack, wrapped so a
            // null throwable still yields an exception.
            handler.post { throw RuntimeException(throwable) }
        }
    }

    @JvmStatic
    fun isShielded(`object`: Any): Boolean {
        return shieldedObjects.contains(`object`)
    }

    @JvmStatic
    fun reportCrash(throwable: Throwable?, `object`: Any) {
        // Before enable(), nothing is marked, so isShielded stays false.
        if (!enabled) {
            return
        }
        // Marked before reporting, so the object stays shielded even if reporting throws.
        shieldedObjects.add(`object`)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            com.facebook.internal.instrument.ExceptionAnalyzer.execute(throwable)
            InstrumentData.Builder.build(throwable, InstrumentData.Type.CrashShield).save()
        }
        rethrowOnMain(throwable)
    }
}
