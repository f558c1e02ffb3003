/*
 * Returns a new HuaweiOtpProvider on each call, whatever the activity.
 */
package me.com.bravono.otpautofill

import android.app.Activity

object OtpProviderFactory {
    fun createProvider(activity: Activity): OtpProvider {
        return run {
            HuaweiOtpProvider()
        }
    }
}
