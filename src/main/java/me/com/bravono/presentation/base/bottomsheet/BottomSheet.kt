package me.com.bravono.presentation.base.bottomsheet

import android.app.Activity
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Shows a [BottomSheetContent] as a modal bottom sheet. */
object BottomSheet {

    /**
     * Shows [content] over [activity], fully opened. A content still attached to an earlier sheet
     * is moved to the new one. Returns false, showing nothing, when the activity is going away.
     */
    fun show(activity: Activity, content: BottomSheetContent<*>): Boolean {
        if (activity.isFinishing || activity.isDestroyed) return false
        (content.parent as? ViewGroup)?.removeView(content)
        val dialog = BottomSheetDialog(activity)
        content.applyShape()
        dialog.setContentView(content)
        dialog.setCancelable(content.isCancelable)
        dialog.behavior.isDraggable = content.isDraggable
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.setOnDismissListener { content.host = null }
        content.host = dialog
        dialog.show()
        return true
    }
}
