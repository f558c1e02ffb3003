/*
 * Displays a list of addresses in a RecyclerView, optionally followed by one row for adding a
 * saved place when the remote config flag "show_saved_places" is on. getItemViewType picks one of
 * three view types for each position, onCreateViewHolder maps each type to a holder class, and
 * onBindViewHolder fills that holder from the address at the same position. Every row passes its
 * clicks to the AddressListener given to the constructor.
 */
package me.com.bravono.v2.ui.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import me.com.bravono.R
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.ride.utils.AddressType

class FavoritesAndRecentsAdapter(
    val context: Context?,
    private val favoritesAndRecents: List<AddressV2>,
    val listener: AddressListener,
    val offset: Int = 0,
    val compact: Boolean
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * VIEW_TYPE_DEFAULT has the same value as VIEW_TYPE_ADDRESS, so onCreateViewHolder handles
     * type 1 through that name.
     */
    companion object {
        private const val VIEW_TYPE_ADDRESS = 1
        private const val VIEW_TYPE_RECENT = 2
        private const val VIEW_TYPE_ADD_PLACE = 3
        private const val VIEW_TYPE_DEFAULT = VIEW_TYPE_ADDRESS
    }

    private val inflater = LayoutInflater.from(context)

    /**
     * The flag is read again on every call. For example, three addresses with the flag on give a
     * count of 4, and with the flag off they give 3.
     */
    override fun getItemCount(): Int {
        // One extra row at the end for adding a saved place when enabled
        return if (RemoteConfigProvider.getBooleanConfig("show_saved_places")) {
            favoritesAndRecents.size + 1
        } else {
            favoritesAndRecents.size
        }
    }

    /**
     * The add-place holder is only bound at the position equal to the list size, so its bind never
     * reads from the list.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is FavoriteAddressViewHolder -> {
                holder.bind(favoritesAndRecents[position])
            }
            is RecentAddressViewHolder -> {
                holder.bind(favoritesAndRecents[position])
            }
            is AddPlaceViewHolder -> {
                holder.bind()
            }
        }
    }

    /**
     * The add-place row is checked first, so position == size never indexes the list. After that,
     * isFav exactly true gives VIEW_TYPE_RECENT, and false or null gives VIEW_TYPE_ADDRESS.
     */
    override fun getItemViewType(position: Int): Int {
        return if (RemoteConfigProvider.getBooleanConfig("show_saved_places")
            && position == favoritesAndRecents.size
        ) {
            VIEW_TYPE_ADD_PLACE
        } else {
            if (favoritesAndRecents[position].isFav == true) {
                VIEW_TYPE_RECENT
            } else {
                VIEW_TYPE_ADDRESS
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        // Type 1 creates FavoriteAddressViewHolder, type 2 creates RecentAddressViewHolder and
        // type 3 creates AddPlaceViewHolder. Any other value throws IllegalArgumentException.
        holder = when (viewType) {
            VIEW_TYPE_DEFAULT -> FavoriteAddressViewHolder(parent)
            VIEW_TYPE_RECENT -> RecentAddressViewHolder(parent)
            VIEW_TYPE_ADD_PLACE -> AddPlaceViewHolder(parent)
            else -> throw IllegalArgumentException("Invalid position ($viewType) passed")
        }
        return holder
    }

    /**
     * Text and icon are fixed, and a tap calls onAddPlaceClicked without any address.
     */
    private inner class AddPlaceViewHolder(parent: ViewGroup) :
        ViewHolder(inflater.inflate(R.layout.list_item_add_place, parent, false)) {
        val titleText: TextView = itemView.findViewById(R.id.address_title)
        val icon: ImageView = itemView.findViewById(R.id.address_icon)

        fun bind() {
            titleText.text = itemView.context.getString(R.string.add_saved_place)
            icon.setImageResource(R.drawable.ic_home)
            itemView.setOnClickListener { listener.onAddPlaceClicked() }
        }
    }

    /**
     * Bound for addresses whose isFav is true. It uses the reference as the title when one is set,
     * and hides the badge with INVISIBLE so the badge still takes up layout space.
     */
    private inner class RecentAddressViewHolder(parent: ViewGroup) :
        ViewHolder(inflater.inflate(R.layout.list_item_address, parent, false)) {

        val primaryText: TextView = itemView.findViewById(R.id.address_title)
        val secondaryText: TextView = itemView.findViewById(R.id.address_subtitle)
        val icon: ImageView = itemView.findViewById(R.id.address_icon)
        val badge: ImageView = itemView.findViewById(R.id.address_badge)

        fun bind(address: AddressV2) {
            if (address.reference.isNotEmpty()) {
                primaryText.text = address.reference
                secondaryText.text = address.formattedAddressLine1
            } else {
                primaryText.text = address.formattedAddressLine1
                // With no reference, the subtitle is built from the format string with city and
                // country as its two arguments, in that order.
                secondaryText.text = String.format(
                    inflater.context.getString(R.string.format_city_country),
                    address.city, address.country
                )
            }
            icon.setImageResource(R.drawable.ic_home)
            badge.visibility = View.INVISIBLE
            itemView.setOnClickListener { listener.onAddressClicked(address) }
        }
    }

    private inner class FavoriteAddressViewHolder(parent: ViewGroup) :
        ViewHolder(inflater.inflate(R.layout.list_item_address, parent, false)) {
        val primaryText: TextView = itemView.findViewById(R.id.address_title)
        val secondaryText: TextView = itemView.findViewById(R.id.address_subtitle)
        val icon: ImageView = itemView.findViewById(R.id.address_icon)
        val container: ConstraintLayout = itemView.findViewById(R.id.container)
        val actionIcon: ImageView = itemView.findViewById(R.id.address_badge)

        fun bind(address: AddressV2) {
            primaryText.text = address.formattedAddressLine1
            icon.setImageResource(R.drawable.ic_search_recent)
            // The RECENT type and any unmatched type both show the recent icon. Only the FREQUENT
            // type shows the saved icon.
            icon.setImageResource(
                if (address.type == AddressType.RECENT.key) {
                    R.drawable.ic_search_recent
                } else if (address.type == AddressType.FREQUENT.key) {
                    R.drawable.ic_search_saved
                } else {
                    R.drawable.ic_search_recent
                }
            )
            actionIcon.visibility = View.VISIBLE
            actionIcon.setImageResource(R.drawable.ic_rotate_arrows)

            secondaryText.text = address.formattedAddressLine2
            // Taps on the container and on the icon both call onAddressClicked, while the action
            // icon calls onAddressSelected.
            container.setOnClickListener { listener.onAddressClicked(address) }
            icon.setOnClickListener { listener.onAddressClicked(address) }
            actionIcon.setOnClickListener {
                // The event is tracked before the listener runs, and onAddressSelected always
                // receives true for isTap.
                EventTracker.trackEvent(
                    CleverTapKeys.EventNames.recentAddressActionEvent(),
                    TrackingEvent(
                        screenName = "home_screen",
                        service = "Ride"
                    )
                )
                listener.onAddressSelected(
                    address,
                    true
                )
            }
        }
    }

    interface AddressListener {
        fun onAddressSelected(address: AddressV2, isTap: Boolean)
        fun onAddressClicked(address: AddressV2)
        fun onAddPlaceClicked()
    }
}
