/*
 * Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, not served here):
 * the views of layout stc_qitaf_choose_topup_method that the activity reaches by id, looked up with findViewById (a missing view throws at use, as there).
 */
package kotlinx.android.synthetic.main.stc_qitaf_choose_topup_method

import android.app.Activity
import me.com.bravono.R

val Activity.backButton: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.backButton)!!

val Activity.txtMethodWallet: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.txtMethodWallet)!!

val Activity.txtMethodQitaf: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.txtMethodQitaf)!!

val Activity.qitafNavigation: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.qitafNavigation)!!
