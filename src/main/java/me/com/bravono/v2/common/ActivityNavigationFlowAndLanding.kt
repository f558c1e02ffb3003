/*
 * Wraps an integer code that says which screen to open, and carries it between components as a
 * Parcelable. Callers build an instance with one of the companion factories and pass it on, and
 * the receiver calls launchFlow to start the matching activity. The parcel holds only that one
 * int, written by writeToParcel and read back by ParcelCreator in the same order.
 */
package me.com.bravono.v2.common

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v2.ui.wallet.activities.MyCardsActivity
import me.com.bravono.walletrevamp.ui.MyWalletActivity

class ActivityNavigationFlowAndLanding(val initiator: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    fun launchFlow(context: Context) {
        // Codes 1, 2, 4 and 5 each start an activity, and 4 and 5 start the same one. Any other
        // value throws IllegalStateException, including NONE and the codes from flowThree, flowSix
        // and flowSeven.
        when (initiator) {
            WALLET -> MyWalletActivity.launch(context)
            MY_CARDS -> MyCardsActivity.start(context)
            RIDE_REQUEST_ALT, RIDE_REQUEST -> RideRequestFlowActivity.start(context)
            else -> throw IllegalStateException("Unknown initiator ($initiator) found")
        }
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(initiator)
    }

    companion object {
        const val NONE = 0
        private const val RIDE_REQUEST_ALT = 5
        private const val RIDE_REQUEST = 4
        private const val WALLET = 1
        private const val MY_CARDS = 2
        private const val SCHEDULED = 3
        private const val FLOW_SIX = 6
        private const val FLOW_SEVEN = 7

        @JvmStatic
        fun cards(): ActivityNavigationFlowAndLanding {
            return ActivityNavigationFlowAndLanding(MY_CARDS)
        }

        @JvmStatic
        fun rideRequest(): ActivityNavigationFlowAndLanding {
            return ActivityNavigationFlowAndLanding(RIDE_REQUEST)
        }

        @JvmStatic
        fun scheduledRide(): ActivityNavigationFlowAndLanding {
            return ActivityNavigationFlowAndLanding(RIDE_REQUEST_ALT)
        }

        @JvmStatic
        fun flowSix(): ActivityNavigationFlowAndLanding {
            return ActivityNavigationFlowAndLanding(FLOW_SIX)
        }

        @JvmStatic
        fun wallet(): ActivityNavigationFlowAndLanding {
            return ActivityNavigationFlowAndLanding(WALLET)
        }

        @JvmStatic
        fun flowThree(): ActivityNavigationFlowAndLanding {
            return ActivityNavigationFlowAndLanding(SCHEDULED)
        }

        @JvmStatic
        fun flowSeven(): ActivityNavigationFlowAndLanding {
            return ActivityNavigationFlowAndLanding(FLOW_SEVEN)
        }

        /**
         * Android looks up a static CREATOR field to rebuild Parcelables, which is why it is
         * exposed with JvmField.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityNavigationFlowAndLanding> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ActivityNavigationFlowAndLanding> {
        override fun createFromParcel(source: Parcel): ActivityNavigationFlowAndLanding {
            // Reads back the single int that writeToParcel wrote. Any value, known or not, becomes
            // an instance, and only launchFlow rejects unknown codes.
            val initiateFrom = source.readInt()
            return ActivityNavigationFlowAndLanding(initiateFrom)
        }

        override fun newArray(size: Int): Array<ActivityNavigationFlowAndLanding?> {
            return arrayOfNulls(size)
        }
    }
}
