/*
 * Classifies a touched view into a numeric type code and picks a display name for it. describeView
 * tests the view's class in a fixed order. It takes the name from button text, an edit field's
 * hint, a compound button's text or plain text. For a ViewGroup it searches the descendants for
 * text and checks whether the group scrolls. The two static helpers walk child views recursively.
 */
package viewtree

import android.graphics.Rect
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.TimePicker
import screenaction.ScreenActionModule
import ui.components.GestureTarget
import app.util.AppContext

class ViewInspector {

    companion object {

        @JvmStatic
        fun collectViews(group: ViewGroup, list: ArrayList<GestureTarget>) {
            // Flattens the tree depth-first into the list, adding only leaf views and never the
            // groups themselves.
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                when (child) {
                    is ViewGroup -> collectViews(child, list)
                    else -> {
                        list.add(GestureTarget(child, Rect()))
                    }
                }
            }
        }

        // Searches up to three levels deep for the first text to use as the view's name
        @JvmStatic
        fun findTextName(group: ViewGroup, target: GestureTarget, depth: Int) {
            // Depth starts at 0, so the children of groups at depths 0, 1 and 2 are examined.
            if (depth == 3) return

            for (j in 0 until group.childCount) {
                val child = group.getChildAt(j)
                val composeHandled = ScreenActionModule.getInstance().getGestureRecorder()?.handlesView(child)

                // A child handled by the gesture recorder ends the search at this level only; the
                // calling level carries on with its next child.
                if (composeHandled == true) return

                // Once a name is set, later TextViews are skipped, so the first TextView in
                // depth-first order wins: one nested in an earlier child group beats a direct
                // TextView after it.
                if (child is TextView && target.getViewName().isEmpty()) {
                    target.setViewName(child.text.toString())
                    return
                } else if (child is ViewGroup)
                    findTextName(child, target, depth + 1)
            }

        }
    }

    fun describeView(view: View, uxCamView: GestureTarget) {
        AppContext.findClass("com.google.android.material.floatingactionbutton.FloatingActionButton")
        AppContext.findClass("com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton")

        var textName = ""

        // Record a numeric type code for the view and, where available, its text
        when {
            (view is Button || view is ImageButton || view.javaClass.name.contains("ActionMenuItemView")) && view !is CompoundButton -> {

                if (view is Button) {
                    textName = view.text.toString()
                    uxCamView.setViewName(textName)
                }

                uxCamView.setViewType(1)
            }
            view is EditText -> {
                uxCamView.setViewType(2)

                // A missing hint gives an empty name.
                textName = view.hint?.toString() ?: ""
                uxCamView.setViewName(textName)
            }
            view is CompoundButton -> {
                uxCamView.setViewType(3)

                textName = view.text.toString()
                uxCamView.setViewName(textName)
            }
            view is SeekBar -> {
                uxCamView.setViewType(4)
            }
            view is ImageView -> {
                uxCamView.setViewType(12)
            }
            // DatePicker and TimePicker are ViewGroups, so they must come before the ViewGroup
            // case to get codes 10 and 11.
            view is DatePicker -> {
                uxCamView.setViewType(10)
            }
            view is TimePicker -> {
                uxCamView.setViewType(11)
            }
            view is Menu || view is MenuItem -> {
                uxCamView.setViewType(13)
            }
            view is ViewGroup -> {
                val views = ArrayList<GestureTarget>()

                collectViews(view, views)

                findTextName(view, uxCamView, 0)

                val target = GestureTarget(view, Rect())

                if (target.isScrollable()) {
                    uxCamView.setViewType(6)
                } else {
                    uxCamView.setViewType(5)
                }
            }
            // EditText and Button are TextViews that were matched above, so only other TextViews
            // get code 7.
            view is TextView -> {
                textName = view.text.toString()

                uxCamView.setViewType(7)
                uxCamView.setViewName(textName)
            }
            else -> {
                uxCamView.setViewType(-1)
            }
        }

    }

}
