/*
 * Keeps composable lambdas as object fields, so each is built once and the same instance is reused
 * wherever it is passed. ChatBox holds the message field's hint and send button icon, while
 * MessageItem renders one passenger row and one driver row from fixed sample data.
 */
package me.com.bravono.v2.ui.chat.components

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import me.com.bravono.R
import me.com.bravono.models.Chat
import me.com.bravono.utils.extensions.iconModifier
import me.com.bravono.v2.common.model.Ride.RideDriver
import translation.ChatTranslation

object ComposableSingletons {

    object ChatBox {
        // Hint shown in the empty message field
        internal val placeholder: @Composable () -> Unit = {
            Text(stringResource(R.string.type_your_msg), fontSize = 17.sp)
        }

        /**
         * Drawn white using the shared iconModifier; "Send icon" is the description that
         * accessibility services read aloud.
         */
        internal val sendIcon: @Composable () -> Unit = {
            val modifier = Modifier.iconModifier()
            Icon(Icons.Default.Send, "Send icon", modifier, Color.White)
        }
    }

    object MessageItem {
        internal val passengerMessagePreview: @Composable () -> Unit = {
            RowPassengerMessage(Chat(message = "this is a text message"), "", "Passenger")
        }

        /**
         * Both callback arguments are empty lambdas, so any action the driver row triggers does
         * nothing here.
         */
        internal val driverMessagePreview: @Composable () -> Unit = {
            val chat = Chat(message = "this is a reply")
            val rideDriver = RideDriver("Driver")
            val chatTranslation = ChatTranslation("View Original", "View Translation", "Just now", rideDriver, "Passenger")
            RowDriverMessage(
                "en",
                1,
                chat,
                { _, _, _, _ -> },
                { _, _, _ -> },
                translation = chatTranslation
            )
        }
    }
}
