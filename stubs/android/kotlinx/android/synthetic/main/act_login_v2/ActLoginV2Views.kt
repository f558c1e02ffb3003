/*
 * Stand-in for kotlinx.android.synthetic (the Kotlin Android Extensions plugin, not served here):
 * the views of layout act_login_v2 that the activity reaches by id, looked up with findViewById (a missing view throws at use, as there).
 */
package kotlinx.android.synthetic.main.act_login_v2

import android.app.Activity
import me.com.bravono.R

val Activity.toolbar: androidx.appcompat.widget.Toolbar
    get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!

val Activity.backButton: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.backButton)!!

val Activity.inputEmailOrPhoneNumber: com.google.android.material.textfield.TextInputLayout
    get() = findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.inputEmailOrPhoneNumber)!!

val Activity.edtEmailOrPhoneNumber: com.google.android.material.textfield.TextInputEditText
    get() = findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.edtEmailOrPhoneNumber)!!

val Activity.inputPassword: com.google.android.material.textfield.TextInputLayout
    get() = findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.inputPassword)!!

val Activity.edtPassword: com.google.android.material.textfield.TextInputEditText
    get() = findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.edtPassword)!!

val Activity.txtForgotPassword: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.txtForgotPassword)!!

val Activity.btnLogin: android.widget.Button
    get() = findViewById<android.widget.Button>(R.id.btnLogin)!!

val Activity.btnFacebookLogin: android.widget.Button
    get() = findViewById<android.widget.Button>(R.id.btnFacebookLogin)!!

val Activity.txtSignUpLink: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.txtSignUpLink)!!
