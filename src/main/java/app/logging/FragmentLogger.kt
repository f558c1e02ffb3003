package app.logging

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zalnevia.logger.ValneTix
import com.zalnevia.logger.constant.LogType
import com.zalnevia.logger.constant.ModuleType

/**
 * Writes one INFO entry under COMMON when a fragment of the activity is attached or destroyed,
 * as ActivityLogger does for activities.
 */
object FragmentLogger {

    fun register(activity: FragmentActivity, eventLog: ValneTix) {
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                    eventLog.log("Fragment Attached :: " + f.javaClass.simpleName, LogType.INFO, ModuleType.COMMON)
                }

                override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                    eventLog.log("Fragment Destroyed :: " + f.javaClass.simpleName, LogType.INFO, ModuleType.COMMON)
                }
            },
            true
        )
    }
}
