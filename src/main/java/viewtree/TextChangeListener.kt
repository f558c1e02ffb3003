/*
 * On every edit, flags text as changed on the gesture info it was built with; the before and after
 * callbacks do nothing.
 */
package viewtree

import android.text.Editable
import android.text.TextWatcher
import ui.components.ComposeGestureInfo

class TextChangeListener(@JvmField val viewData: ComposeGestureInfo) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        viewData.addProperty("text_changed", true)

    }

    override fun afterTextChanged(s: Editable?) {
    }

}
