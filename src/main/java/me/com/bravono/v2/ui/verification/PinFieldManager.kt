package me.com.bravono.v2.ui.verification

import android.view.ViewGroup
import android.widget.EditText

/** The code is typed into the EditText fields of the container, one digit per field, in order. */
class PinFieldManager(container: ViewGroup) {

    private val fields: List<EditText> = collectFields(container)

    fun getPin(): String = fields.joinToString("") { it.text.toString() }

    fun clearPin() {
        fields.forEach { it.text.clear() }
        fields.firstOrNull()?.requestFocus()
    }

    /** Focuses the first empty field, or the last one when all are filled. */
    fun requestPinFocus() {
        (fields.firstOrNull { it.text.isEmpty() } ?: fields.lastOrNull())?.requestFocus()
    }

    private fun collectFields(group: ViewGroup): List<EditText> {
        val result = ArrayList<EditText>()
        for (i in 0 until group.childCount) {
            when (val child = group.getChildAt(i)) {
                is EditText -> result.add(child)
                is ViewGroup -> result.addAll(collectFields(child))
            }
        }
        return result
    }
}
