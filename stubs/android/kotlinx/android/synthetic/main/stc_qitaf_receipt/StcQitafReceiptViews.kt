/*
 * Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, not served here):
 * the views of layout stc_qitaf_receipt that the activity reaches by id, looked up with findViewById (a missing view throws at use, as there).
 */
package kotlinx.android.synthetic.main.stc_qitaf_receipt

import android.app.Activity
import me.com.bravono.R

val Activity.back_button: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.back_button)!!

val Activity.txtAmount: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.txtAmount)!!

val Activity.txtQitafReceiptTime: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.txtQitafReceiptTime)!!

val Activity.txtQitafReceiptDate: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.txtQitafReceiptDate)!!

val Activity.receipt_ok_button: android.widget.Button
    get() = findViewById<android.widget.Button>(R.id.receipt_ok_button)!!
