package clickutils

import android.view.View
import util.ClickUtils

/** Sets a click listener that drops taps following a handled one too closely. */
fun View.setSafeOnClickListener(action: (View) -> Unit) = ClickUtils.onClick(this, action)
