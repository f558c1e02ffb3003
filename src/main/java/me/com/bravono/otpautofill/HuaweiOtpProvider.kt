/*
 * Reads one-time codes from incoming SMS through Huawei's ReadSmsManager. startListening starts
 * the service and, once its task succeeds, registers a SmsRetrievedReceiver on the application
 * context. The receiver takes the message from the broadcast, extracts a code and hands it to the
 * caller's callback. The started flag is shared by both entry points, so stopListening both
 * unregisters the receiver and stops a late success callback from registering a new one.
 */
package me.com.bravono.otpautofill

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.huawei.hms.support.sms.ReadSmsManager
import me.com.bravono.utils.extensions.registerReceiverCompat
import me.com.bravono.v2.common.utils.TextUtils2

class HuaweiOtpProvider : OtpProvider {
    companion object {
        private const val SMS_RETRIEVED_ACTION = "com.huawei.hms.auth.api.phone.SMS_RETRIEVED"
        private const val EXTRA_STATUS_KEY = "com.huawei.hms.auth.api.phone.EXTRA_STATUS"
        private const val EXTRA_SMS_MESSAGE_KEY = "com.huawei.hms.auth.api.phone.EXTRA_SMS_MESSAGE"
    }

    private var receiver: BroadcastReceiver? = null
    /**
     * Set by startListening and cleared by stopListening; start calls while it is set return at once.
     */
    private var started = false

    class SmsRetrievedReceiver(private val otpListener: ((String) -> Unit)) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (action != SMS_RETRIEVED_ACTION) {
                return
            }
            val extras = intent.extras ?: return
            // Bundle.getInt also returns 0 when the key is missing, so a broadcast without a
            // status extra is still read.
            if (extras.getInt(EXTRA_STATUS_KEY) == 0) {
                val msg: String? = extras.getString(EXTRA_SMS_MESSAGE_KEY)
                TextUtils2.extractCode(msg)?.let {
                    otpListener.invoke(it)
                }
            }
        }
    }

    private fun registerReceiver(context: Context, otpListener: ((String) -> Unit)) {
        // Dropping the previous receiver first keeps at most one registered.
        unregisterReceiver(context)
        receiver = SmsRetrievedReceiver(otpListener).also {
            context.registerReceiverCompat(it, IntentFilter(SMS_RETRIEVED_ACTION))
        }
    }

    private fun onStartSuccess(context: Context, otpListener: ((String) -> Unit)) {
        registerReceiver(context, otpListener)
    }

    private fun unregisterReceiver(context: Context) {
        // runCatching swallows the exception thrown when the receiver is no longer registered.
        receiver?.let { runCatching { context.unregisterReceiver(it) } }
        receiver = null
    }

    override fun startListening(activity: Activity, onOtpReceived: (String) -> Unit) {
        if (started) return
        started = true
        val appContext = activity.applicationContext
        runCatching {
            ReadSmsManager.start(activity)
                .addOnSuccessListener {
                    // Checked again because stopListening may run before the task succeeds.
                    if (started) onStartSuccess(appContext, onOtpReceived)
                }
        }
    }

    override fun stopListening(activity: Activity) {
        started = false
        val appContext = activity.applicationContext
        unregisterReceiver(appContext)
    }
}
