package viewextensions

import android.view.View
import util.ClickUtils

/** Runs [action] on a tap; taps that follow a handled one too closely are dropped. */
fun View.clicks(action: () -> Unit) = ClickUtils.onClick(this) { action() }
