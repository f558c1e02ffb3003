/*
 * Contract for SMS code sources, which pass each extracted code to onOtpReceived.
 */
package me.com.bravono.otpautofill

import android.app.Activity

interface OtpProvider {

    fun startListening(activity: Activity, onOtpReceived: (String) -> Unit)

    fun stopListening(activity: Activity)
}
