/*
 * Wraps the activity as a four-argument function that passes url, isH5, orderId and orderState, in
 * order and unchanged, to RideActivityV2.accessStartWhatsAppChat.
 */
package me.com.bravono.v2.ui.ride.activities

// Reference to RideActivityV2.startWhatsAppChat
internal class WhatsAppChatFunction(private val rideActivityV2: RideActivityV2) :
    (String?, Boolean, String?, String?) -> Unit {

    override fun invoke(url: String?, isH5: Boolean, orderId: String?, orderState: String?) {
        RideActivityV2.accessStartWhatsAppChat(rideActivityV2, url, isH5, orderId, orderState)
    }
}
