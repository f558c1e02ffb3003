/*
 * Reads the window manager's root list and layout-parameter list by reflection and pairs them by
 * index. Each root's view is kept together with its on-screen bounds, and only when it is shown.
 */
package viewtree

import android.app.Activity
import android.view.View
import android.view.WindowManager
import ui.components.GestureViewRecord
import util.ReflectionUtils

/**
 * Collects the shown root views of all windows known to the activity's window manager.
 * Uses reflection to read its internal mRoots and mParams lists.
 */
object WindowViewCollector {

    @JvmStatic
    fun collectWindowViews(activity: Activity): ArrayList<GestureViewRecord> {

        val viewsArray = arrayListOf<GestureViewRecord>()

        val wmgObject = getSystemService(activity)

        val mRootsField = ReflectionUtils.getFieldValue("mRoots",wmgObject)

        val mParamsField = ReflectionUtils.getFieldValue("mParams",wmgObject)

        // Access internal lists
        val viewList = mRootsField as List<Any>
        val paramsList = mParamsField as List<WindowManager.LayoutParams>

        // Root i and params i describe the same window, so both arrays are read with the same
        // index.
        val rootArray = viewList.toTypedArray()
        val paramsArray = paramsList.toTypedArray()

        for (i in rootArray.indices) {
            val view = ReflectionUtils.getFieldValue("mView", rootArray[i]) as View

            // Compute the view's bounds on screen
            val location = intArrayOf(0, 0)
            view.getLocationOnScreen(location)
            // Bounds are screen location plus size, e.g. a view at (0, 100) sized 1080 by 200
            // gives Rect(0, 100, 1080, 300).
            val bounds = android.graphics.Rect(
                location[0],
                location[1],
                location[0] + view.width,
                location[1] + view.height
            )

            if (view.isShown) {
                val params = paramsArray[i]
                viewsArray.add(GestureViewRecord(view, bounds, params))
            }
        }

        return viewsArray
    }

    /**
     * If finding or reading mWindowManager throws anything, the mGlobal field of the same window
     * manager is read instead.
     */
    private fun getSystemService(activity: Activity): Any? {
        return try {
            ReflectionUtils.findField("mWindowManager", activity.windowManager.javaClass)
            ReflectionUtils.getDeclaredFieldValue("mWindowManager", activity.windowManager)
        } catch (e: Throwable) {
            ReflectionUtils.getDeclaredFieldValue("mGlobal", activity.windowManager)
        }
    }
}
