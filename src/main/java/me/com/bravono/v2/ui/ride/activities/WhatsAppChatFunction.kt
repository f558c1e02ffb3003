package me.com.bravono.v2.ui.ride.activities

// Reference to RideActivityV2.startWhatsAppChat
internal class WhatsAppChatFunction(private val rideActivityV2: RideActivityV2) :
    (String?, Boolean, String?, String?) -> Unit {

    /**
     * Passes all four arguments, in the same order, straight to the activity accessor.
     */
    override fun invoke(p1: String?, p2: Boolean, p3: String?, p4: String?) {
        RideActivityV2.accessStartWhatsAppChat(rideActivityV2, p1, p2, p3, p4)
    }
}
