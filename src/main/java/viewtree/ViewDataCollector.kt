/*
 * Builds the gesture info record for a touched view and hooks type-specific data onto it. The view
 * comes from the target's weak reference. Its class, superclass names, id, resource name, rect and
 * screen index go into the record; when not anonymizing, the view name, type code and listeners
 * are added as well. Any failure, including a cleared reference, gives null.
 */
package viewtree

import android.graphics.Rect
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import org.json.JSONArray
import java.util.WeakHashMap
import ui.components.ComposeGestureInfo
import ui.components.GestureTarget
import app.util.AppContext
import viewdata.TreeWalker

class ViewDataCollector : TreeWalker {
    override fun createViewData(uxCamView: GestureTarget, scale: Float, anonymize: Boolean): ComposeGestureInfo? {
        val view = uxCamView.getViewReference().get()
        return try {
            val type = view!!.javaClass.name
            val superClassChain: JSONArray = getSuperclassChain(view.javaClass)
            val id = view.id
            val encodedId: String = AppContext.getResourceName(view)

            val rect: Rect = uxCamView.getRect()
            val screenIndex: Int? = uxCamView.getScreenIndex()

            // Anonymizing blanks the resource name and the class name, sets the gesture index to
            // -1 and skips listeners, but keeps the numeric id, rect and superclass chain.
            val finalEncodedId = if (anonymize) "" else encodedId
            val finalType = if (anonymize) "" else type

            val viewData = ComposeGestureInfo(id, finalEncodedId, rect, scale, screenIndex, finalType, uxCamView,superClassChain)
            if (!anonymize) {
                viewData.setViewName(uxCamView.getViewName())
                viewData.gestureIndex = uxCamView.getViewType()
                attachListeners(view, viewData)
            } else {
                viewData.gestureIndex = -1
            }
            viewData.setResponder("onTouchEvent")
            viewData
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        /**
         * Weak keys let a tracked EditText be garbage collected along with its map entry; the map
         * holds the watcher so a later call can detach it.
         */
        private val textWatchers = WeakHashMap<EditText, TextWatcher>()

        // Names of up to four superclasses, leaving out the direct superclass and the root class
        @JvmStatic
        fun getSuperclassChain(clazz: Class<*>): JSONArray {
            var currentClz = clazz
            val classes: ArrayList<Class<*>> = ArrayList()
            while (currentClz.superclass != null) {
                currentClz = currentClz.superclass
                classes.add(currentClz)
            }
            // For EditText the walk gives TextView, View, Object; dropping the first and the last
            // leaves only View.
            classes.removeAt(0)
            if (classes.size > 0) {
                classes.removeAt(classes.size - 1)
            }
            var i = 0
            val names = JSONArray()
            for (aClass in classes) {
                if (i >= 4) {
                    break
                }
                names.put(aClass.name)
                i++
            }
            return names
        }

        @JvmStatic
        fun attachListeners(view: View, viewData: ComposeGestureInfo) {
            if (view is EditText) {
                // Each call replaces the watcher attached by the previous call on this EditText.
                textWatchers.remove(view)?.let { view.removeTextChangedListener(it) }
                // The new watcher writes into this call's record, so later edits flag only the
                // most recent record.
                val watcher = TextChangeListener(viewData)
                view.addTextChangedListener(watcher)
                textWatchers[view] = watcher
            } else if (view is CompoundButton) {
                // A checked switch or checkbox is stored as "on" and an unchecked one as "off".
                val checkState = if (view.isChecked) "on" else "off"
                viewData.setValue(checkState)
            } else if (view is SeekBar) {
                // Progress is stored as its decimal string, e.g. 40 becomes "40".
                viewData.setValue(view.progress.toString())
            } else if (view is ImageView) {
                val contentDesc = view.contentDescription
                viewData.addProperty("content_desc", contentDesc)
            } else if (view is ViewGroup) {

                val viewArray = ArrayList<Any>()

                val target = GestureTarget(view, Rect())

                // A ViewGroup always gets an empty sub-view list; scroll offsets in pixels are
                // added only when the target reports itself as scrollable.
                if (target.isScrollable()) {
                    viewData.addProperty("scroll_x", view.scrollX)
                    viewData.addProperty("scroll_y", view.scrollY)
                    viewData.setSubViews(viewArray)
                } else {
                    viewData.setSubViews(viewArray)
                }
            }
        }
    }
}
