/*
 * Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, not served here):
 * the views of layout activity_order_destination that the activity reaches by id, looked up with findViewById (a missing view throws at use, as there).
 */
package kotlinx.android.synthetic.main.activity_order_destination

import android.app.Activity
import me.com.bravono.R

val Activity.tvSelectedLocation: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tvSelectedLocation)!!

val Activity.toolbar: androidx.appcompat.widget.Toolbar
    get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!

val Activity.etAddressInfo: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.etAddressInfo)!!

val Activity.btnConfirm: com.google.android.material.button.MaterialButton
    get() = findViewById<com.google.android.material.button.MaterialButton>(R.id.btnConfirm)!!

val Activity.imgPin: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.imgPin)!!
