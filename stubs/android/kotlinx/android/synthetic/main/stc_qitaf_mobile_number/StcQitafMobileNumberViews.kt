/*
 * Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, not served here):
 * the views of layout stc_qitaf_mobile_number that the activity reaches by id, looked up with findViewById (a missing view throws at use, as there).
 */
package kotlinx.android.synthetic.main.stc_qitaf_mobile_number

import android.app.Activity
import me.com.bravono.R

val Activity.back_button: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.back_button)!!

val Activity.edtEnterQitafNumber: com.google.android.material.textfield.TextInputEditText
    get() = findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.edtEnterQitafNumber)!!

val Activity.txtQitafIncorrectMobileNumber: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.txtQitafIncorrectMobileNumber)!!

val Activity.progressBar: android.widget.ProgressBar
    get() = findViewById<android.widget.ProgressBar>(R.id.progressBar)!!

val Activity.btnContinue: android.widget.Button
    get() = findViewById<android.widget.Button>(R.id.btnContinue)!!
