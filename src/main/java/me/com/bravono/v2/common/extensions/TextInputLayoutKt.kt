/*
 * Clears the error text and switches off error display on the layout.
 */
package me.com.bravono.v2.common.extensions

import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.clearError() {
    error = null
    isErrorEnabled = false
}
