/*
 * Displays a paged list of past rides in a RecyclerView, filling in the item hooks of
 * LoadMoreAdapter with an in-memory list of RideHistory. Each row is a HistoryItemHolder that
 * fills its text views from one ride and maps the ride's status string to one of three states. A
 * tap on a row is routed to OnRideHistoryClickListener according to the state set by the latest
 * binding, and the Compose rebook button calls onRebook. One SimpleDateFormat is held by the
 * adapter and passed into every bind call.
 */
package me.com.bravono.v2.ui.history.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import me.com.bravono.R
import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger
import me.com.bravono.models.RideHistory
import me.com.bravono.v2.ui.history.common.LoadMoreAdapter
import me.com.bravono.v2.ui.history.common.RideStatusResolver
import me.com.synetra.components.PrimaryButton as Button
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalExtendedColors
import androidx.compose.material3.MaterialTheme

class RideHistoryAdapter(
    recyclerView: RecyclerView,
    private val mClickListener: OnRideHistoryClickListener,
    private val fdmStatusHandler: RideStatusResolver,
    private val translationManager: TranslationManager,
    listener: LoadMoreAdapter.OnLoadMoreListener
) : LoadMoreAdapter<RideHistory>(recyclerView, listener) {

    /**
     * Pattern gives day, short month name and 12-hour time with an AM/PM marker, with month names
     * in the device's default locale.
     */
    private val dateFormat = SimpleDateFormat("dd MMM h:mm a", Locale.getDefault())
    private val rides = ArrayList<RideHistory>()

    /**
     * Appends rather than replaces, so each page of results is added after the earlier ones and
     * duplicates are kept; clearItems must run first to start a fresh list.
     */
    override fun setItems(listToAdd: ArrayList<RideHistory>) {
        rides.addAll(listToAdd)
    }

    override fun clearItems() {
        rides.clear()
    }

    override fun getDataCount(): Int = rides.size

    /**
     * Every row uses the same type, so createDataViewHolder only ever receives DEFAULT_VIEW_TYPE
     * and its else branch is only hit by another value.
     */
    override fun getDataViewType(position: Int): Int = DEFAULT_VIEW_TYPE

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            DEFAULT_VIEW_TYPE -> HistoryItemHolder(
                parent = parent,
                layoutInflater = inflater,
                clickListener = mClickListener,
                fdmStatusHandler = fdmStatusHandler,
                translationManager = translationManager
            )
            else -> throw IllegalArgumentException("Invalid viewType ($viewType}) passed")
        }
    }

    /**
     * position indexes rides directly, so it must lie within 0 until getDataCount().
     */
    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HistoryItemHolder) {
            val rideHistory = rides[position]
            holder.bind(rideHistory, dateFormat, fdmStatusHandler, mClickListener)
        }
    }

    /**
     * Looks up its views once at construction and is rebound for different rides as rows scroll,
     * so every field that bind touches must be reset on each bind.
     */
    private class HistoryItemHolder(
        parent: ViewGroup,
        layoutInflater: LayoutInflater,
        clickListener: OnRideHistoryClickListener,
        fdmStatusHandler: RideStatusResolver,
        val translationManager: TranslationManager
    ) : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.item_ride_history_v2, parent, false)) {

        /**
         * Assigned in bind; a click before the first bind would throw
         * UninitializedPropertyAccessException.
         */
        private lateinit var mHistory: RideHistory
        private val timeView = itemView.findViewById<TextView>(R.id.txtTime)
        private val serviceNameView = itemView.findViewById<TextView>(R.id.txtServiceName)
        private val amountOrStatusView = itemView.findViewById<TextView>(R.id.txtAmountOrStatus)
        private val statusView = itemView.findViewById<TextView>(R.id.txtStatus)
        private val pickupView = itemView.findViewById<TextView>(R.id.txtPickup)
        private val destinationView = itemView.findViewById<TextView>(R.id.txtDestination)
        private val rebookView = itemView.findViewById<ComposeView>(R.id.rebookRideComposable)

        companion object {
            private const val STATE_IN_PROGRESS = 1
            private const val STATE_CANCELED = 2
            private const val STATE_COMPLETED = 3
        }

        /**
         * Drives click routing in handleClick. Only updateStatus changes it, and it is set on every
         * binding, with null, empty or unlisted statuses falling back to STATE_IN_PROGRESS.
         */
        private var state = STATE_IN_PROGRESS

        /**
         * Registered once per holder, so taps read whatever mHistory and state the latest bind
         * left behind.
         */
        init {
            itemView.setOnClickListener { view: View ->
                handleClick(clickListener, fdmStatusHandler, view)
            }
        }

        /**
         * Analytics is recorded on every tap, even when no callback follows. A completed ride
         * opens details only when isNotInReview returns true for its fraud detection status;
         * otherwise the tap stops there. From the first tap onward, rebookView also gets a click
         * listener that forwards the current mHistory to onRebook.
         */
        private fun handleClick(clickListener: OnRideHistoryClickListener, fdmStatusHandler: RideStatusResolver, view: View) {
            AnalyticsTracker.getInstance().trackRideHistoryClick()
            when (state) {
                STATE_IN_PROGRESS -> clickListener.onRideInProgress(mHistory)
                STATE_CANCELED -> clickListener.onRideDetails(mHistory)
                STATE_COMPLETED -> {
                    if (fdmStatusHandler.isNotInReview(mHistory.fdmDetectionStatus)) {
                        clickListener.onRideDetails(mHistory)
                    }
                }
            }
            rebookView.setOnClickListener {
                handleRebookClick(clickListener, it)
            }
        }

        private fun getDestinationText(history: RideHistory): String {
            val destination = history.lineAddresses?.destination?.lineOne
            // A null or empty first line of the destination falls back to the
            // ride_history_i_guided_the_driver string.
            return if (null == destination || destination.isEmpty()) {
                itemView.context.getString(R.string.ride_history_i_guided_the_driver)
            } else destination.toString()
        }

        private fun handleRebookClick(clickListener: OnRideHistoryClickListener, view: View) {
            clickListener.onRebook(mHistory)
        }

        /**
         * Any exception from formatting createdAt is logged and the row shows "_" instead of a
         * time.
         */
        private fun formatTime(history: RideHistory, format: SimpleDateFormat): String {
            return try {
                format.format(history.createdAt)
            } catch (e: Exception) {
                ErrorLogger.fromException(e).log()
                "_"
            }
        }

        private fun updateStatus(history: RideHistory, fdmStatusHandler: RideStatusResolver) {
            val context = itemView.context
            val status = history.status
            // A null or empty status shows "_" in black, clears statusView and resets state.
            if (status.isNullOrEmpty()) {
                amountOrStatusView.setTextColor(ContextCompat.getColor(context, R.color.black))
                amountOrStatusView.text = "_"
                amountOrStatusView.visibility = View.VISIBLE
                statusView.text = ""
                state = STATE_IN_PROGRESS
                return
            }

            // Branches set visibility and text explicitly because the holder may still show an
            // earlier ride. NO_DRIVERS_FOUND and EXPIRED are treated as completed, so they show an
            // amount and the completed label. For example, "IN_RIDE" gives a pink in-progress
            // label, hides the amount with INVISIBLE so its space stays in the layout, and a tap
            // calls onRideInProgress.
            when (status) {
                "NO_DRIVERS_FOUND", "EXPIRED", "AUCTION", "FINISHED", "REFISHING_RIDE" -> showCompleted(history, fdmStatusHandler, context)
                "CANCELED" -> {
                    statusView.setTextColor(ContextCompat.getColor(context, R.color.red))
                    statusView.setText(R.string.ride_history_cancelled)
                    timeView.visibility = View.VISIBLE
                    amountOrStatusView.visibility = View.INVISIBLE
                    state = STATE_CANCELED
                }
                "WAITING_DRIVERS", "IN_RIDE", "ACCEPTED_BY_DRIVER", "PENDING_PAYMENT", "PICKUP_PASSENGER" -> {
                    statusView.setTextColor(ContextCompat.getColor(context, R.color.defaultPinkColor))
                    statusView.setText(R.string.ride_history_in_progress)
                    timeView.visibility = View.VISIBLE
                    amountOrStatusView.visibility = View.INVISIBLE
                    state = STATE_IN_PROGRESS
                }
                else -> {
                    amountOrStatusView.setTextColor(ContextCompat.getColor(context, R.color.black))
                    amountOrStatusView.text = "_"
                    amountOrStatusView.visibility = View.VISIBLE
                    statusView.text = ""
                    state = STATE_IN_PROGRESS
                }
            }
        }

        /**
         * The amount text is common_amount_format filled with amountDue and the currency symbol.
         * statusView text changes only when the "ride_history_completed" translation is not null;
         * otherwise the label from an earlier binding stays.
         */
        private fun showCompleted(history: RideHistory, fdmStatusHandler: RideStatusResolver, context: Context) {
            amountOrStatusView.setTextColor(ContextCompat.getColor(context, R.color.black))
            amountOrStatusView.text = (context.getString(R.string.common_amount_format, history.payment.amountDue.toString(), history.payment.currencySymbol))
            statusView.setTextColor(ContextCompat.getColor(context, R.color.green_3))
            translationManager.translate("ride_history_completed")?.let {
                // resolveStatusText combines the translated label with the ride's fraud detection
                // status.
                statusView.text = fdmStatusHandler.resolveStatusText(it, history.fdmDetectionStatus)
            }
            amountOrStatusView.visibility = View.VISIBLE
            timeView.visibility = View.VISIBLE
            state = STATE_COMPLETED
        }

        /**
         * The rebook button is composed only when the "rebook" translation is not null, and its
         * onClick captures this call's history. The ordering assigns mHistory before the status
         * update, so the state set by updateStatus and the ride used by clicks always match.
         */
        fun bind(history: RideHistory, dateFormat: SimpleDateFormat, fdmStatusHandler: RideStatusResolver, clickListener: OnRideHistoryClickListener) {
            translationManager.translate("rebook")?.let { text ->
                rebookView.setContent {
                    Button(
                        text = text,
                        onClick = { clickListener.onRebook(history) },
                        textStyle = MaterialTheme.typography.labelLarge.copy(color = LocalExtendedColors.current.primary)
                    )
                }
            }

            mHistory = history
            pickupView.text = history.lineAddresses?.pickup?.lineOne ?: ""
            timeView.text = formatTime(history, dateFormat)
            serviceNameView.text = history.info ?: ""
            destinationView.text = getDestinationText(history)
            updateStatus(history, fdmStatusHandler)
        }
    }

    /**
     * The state from the latest bind decides which callback a row tap fires: in-progress rides go
     * to onRideInProgress, and cancelled or completed rides go to onRideDetails. onRebook comes
     * only from the rebook button.
     */
    interface OnRideHistoryClickListener {
        fun onRideInProgress(history: RideHistory)

        fun onRideDetails(history: RideHistory)

        fun onRebook(history: RideHistory)
    }

    companion object {
        private const val DEFAULT_VIEW_TYPE = 1
    }
}
