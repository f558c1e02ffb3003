/*
 * Bundles what is shown about a driver: identity, vehicle, chat hints, phone, and drawable ids for
 * the chat, call and messaging icons. The companion extension fromRide maps a RideData's driver
 * onto it. It translates the two chat hints and leaves the icon ids at their defaults.
 */
package me.com.bravono.v3.postacceptance.data.models

import androidx.compose.ui.graphics.Color
import me.com.bravono.R
import me.com.bravono.utils.parseHexColorOrNull
import me.com.raltatia.repos.TranslationManager
import app.velverel.RideData

data class DriverDetail(
    val name: String = "John Doe",
    val numberPlate: String = "HXB-4464",
    val rating: String = "4.90",
    val carName: String = "Toyota Corolla",
    val carColor: Color?= null,
    val image: String = "https://t4.ftcdn.net/jpg/00/97/58/97/360_F_97589769_t45CqXyzjz0KXwoBZT9PRaWGHRk5hQqQ.jpg",
    val placeholder: Int = R.drawable.ic_user_profile_icon,
    val chatReadState: Boolean = false,
    val hint: String = "Chat with driver",
    val unReadChatHint: String = "New message from driver",
    val phone: String? = null,
    val isWhatsAppEnabled: Boolean = true,
    val chatIcon: Int = R.drawable.ic_call_icon,
    val unReadChatIcon: Int = R.drawable.ic_live_chat_icon_unread,
    val callIcon: Int = R.drawable.ic_phonecall_icon,
    val socialIcon: Int = R.drawable.ic_social_messaging_icon
) {
    companion object {
        fun RideData.fromRide(
            isWhatsAppEnabled: Boolean,
            translationManager: TranslationManager
        ): DriverDetail? {
            // Without a driver there is nothing to show, so the caller gets null rather than a
            // default-filled object.
            val driver= this.driver ?: return null
            val vehicle = driver.car
            // Missing fields become empty strings, except the plate, which becomes XXXX. carName
            // joins brand and model with a space, so a car with neither yields a single space.
            return DriverDetail(
                name = driver.name ?: "",
                numberPlate = vehicle?.licensePlate ?: "XXXX",
                rating = driver.rating?.toString() ?: "",
                carName = "${vehicle?.brand ?: ""} ${vehicle?.model ?: ""}",
                carColor = parseHexColorOrNull(vehicle?.colorHex),
                image = driver.photo ?: "",
                chatReadState = false,
                hint = translationManager.translate("chat_with_driver"),
                unReadChatHint = translationManager.translate("new_message_from_driver"),
                phone = driver.phone,
                isWhatsAppEnabled = isWhatsAppEnabled
            )
        }
    }
}
