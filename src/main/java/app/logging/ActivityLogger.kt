/*
 * Logs every activity lifecycle callback it receives as an INFO entry under the COMMON module,
 * with the activity's simple class name appended to a fixed label. Once this object is registered
 * with the Application, the platform drives these methods. On creation, FragmentActivity instances
 * are also passed to FragmentLogger.register with the same ValneTix logger.
 */
package app.logging

import com.zalnevia.logger.ValneTix
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zalnevia.logger.constant.LogType
import com.zalnevia.logger.constant.ModuleType

class ActivityLogger(private val eventLog: ValneTix) :
    Application.ActivityLifecycleCallbacks {

    /**
     * Fires for every creation, so an activity recreated after a configuration change is
     * registered with FragmentLogger again.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        eventLog.log(
            "Activity Created :: " + activity.javaClass.simpleName,
            LogType.INFO,
            ModuleType.COMMON
        )
        // Plain Activity subclasses are only logged here.
        if (activity is FragmentActivity) {
            FragmentLogger.register(activity, eventLog)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        eventLog.log(
            "Activity Destroyed :: " + activity.javaClass.simpleName,
            LogType.INFO,
            ModuleType.COMMON
        )

    }

    override fun onActivityPaused(activity: Activity) {
        eventLog.log(
            "Activity Paused :: " + activity.javaClass.simpleName,
            LogType.INFO,
            ModuleType.COMMON
        )
    }


    override fun onActivityResumed(activity: Activity) {
        eventLog.log(
            "Activity Resumed :: " + activity.javaClass.simpleName,
            LogType.INFO,
            ModuleType.COMMON
        )
    }

    /**
     * Unlike the other labels, this one is the callback's name, and outState is left untouched.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        eventLog.log(
            "onActivitySaveInstanceState :: " + activity.javaClass.simpleName,
            LogType.INFO,
            ModuleType.COMMON
        )
    }

    override fun onActivityStarted(activity: Activity) {
        eventLog.log(
            "Activity Started :: " + activity.javaClass.simpleName,
            LogType.INFO,
            ModuleType.COMMON
        )
    }

    override fun onActivityStopped(activity: Activity) {
        eventLog.log(
            "Activity Stopped :: " + activity.javaClass.simpleName,
            LogType.INFO,
            ModuleType.COMMON
        )
    }

}
