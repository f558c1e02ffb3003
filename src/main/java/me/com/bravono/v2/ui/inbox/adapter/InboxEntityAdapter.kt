/*
 * Shows stored inbox entries in a RecyclerView and handles taps on them. Type 1 uses a text-only
 * card, types 2 and 5 share an image card, and any other type throws during layout. Both holders
 * fill in the relative time, read state and expired marker, then send a tap to openEntity.
 * openEntity marks the entry read, logs a tracking event and then opens a detail screen, a web
 * view or an external link.
 */
package me.com.bravono.v2.ui.inbox.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import events.InboxReadEvent
import org.greenrobot.eventbus.EventBus
import me.com.bravono.databinding.CardItemBinding2
import me.com.bravono.databinding.TextCardBinding
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.utils.androidComponents.Utils
import me.com.bravono.v2.common.extensions.loadImage
import me.com.bravono.v2.common.utils.DateHelper
import me.com.bravono.v2.ui.inbox.activity.InboxDetailsActivity
import me.com.bravono.v2.ui.inbox.database.InboxEntity
import me.com.bravono.v2.ui.inbox.database.InboxEntityRepository
import me.com.bravono.v2.ui.sideMenu.WebViewActivityV2
import strings.toDisplayText

class InboxEntityAdapter(
    context: Context,
    private val mEntities: List<InboxEntity>,
    private val mInboxRepository: InboxEntityRepository,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = mEntities.size

    companion object {
        /**
         * These codes are compared with InboxEntity.type and are also used as the RecyclerView
         * view types, so a type of 3 or 4 reaches the throwing branch of getItemViewType.
         */
        private const val TYPE_TEXT = 1
        private const val TYPE_IMAGE = 2
        private const val TYPE_BANNER = 5
    }

    /**
     * Entries already flagged read return early, so the repository write and the InboxReadEvent
     * only happen for entries whose read flag is still false.
     */
    private fun markAsRead(entity: InboxEntity) {
        if (entity.read) return
        mInboxRepository.markAsRead(entity.bladeOrMoEngageId)
        EventBus.getDefault().post(InboxReadEvent())
    }

    /**
     * Marking read and tracking run before any navigation, so they happen even when nothing opens;
     * for example, a type 5 entry with a blank deepLink is marked and tracked, then
     * openExternalLink returns without launching anything.
     */
    private fun openEntity(context: Context, entity: InboxEntity) {
        markAsRead(entity)
        EventTracker.trackEvent(
            setOf(CleverTapKeys.EventNames.INBOX_TAP),
            TrackingEvent("notifications_screen", "Notification")
        )
        if (entity.type == TYPE_BANNER) {
            openExternalLink(context, entity)
            return
        }

        // A non-banner entry with no link opens the in-app details screen built from toInboxItem,
        // and any non-blank link opens in WebViewActivityV2 with an empty title string.
        if (entity.deepLink.isBlank()) {
            InboxDetailsActivity.start(context, entity.toInboxItem())
        } else {
            WebViewActivityV2.startWithTitleString(context, "", entity.deepLink)
        }
    }

    private fun openExternalLink(context: Context, entity: InboxEntity) {
        if (entity.deepLink.isBlank()) return
        Utils.openInvoiceUrl(entity.deepLink, context)
    }

    /**
     * Each of the three supported codes is returned unchanged, and any other code throws
     * IllegalStateException for that row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mEntities[position].type) {
            TYPE_TEXT -> TYPE_TEXT
            TYPE_IMAGE -> TYPE_IMAGE
            TYPE_BANNER -> TYPE_BANNER
            else -> throw IllegalStateException("InboxEntity type (${mEntities[position].type}) not supported")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entity = mEntities[position]
        when (holder) {
            is PlainEntityViewHolder -> holder.bind(entity)
            is ImageEntityViewHolder -> holder.bind(entity)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TEXT -> {
                val binding = TextCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PlainEntityViewHolder(binding)
            }
            // Image and banner entries share the same layout and holder, and only openEntity
            // treats them differently.
            TYPE_IMAGE, TYPE_BANNER -> {
                val binding = CardItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                ImageEntityViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid position ($viewType) passed")
        }
    }

    private inner class PlainEntityViewHolder(val binding: TextCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(entity: InboxEntity) {
            // The flag passed to getRelativeTime is true only when status, which InsertAdapter
            // stores as receivedFrom, equals FACTORY.usingStatus.
            if (entity.status == InboxEntity.FACTORY.usingStatus) {
                binding.fourthText.text = DateHelper.getRelativeTime(entity.createdAt, true)
            } else {
                binding.fourthText.text = DateHelper.getRelativeTime(entity.createdAt, false)
            }

            binding.fifthText.text = entity.title.toDisplayText()
            binding.firstText.text = entity.description.toDisplayText()
            binding.separator.setSelected(entity.read)

            // Both branches set visibility because holders are recycled, so a view reused from an
            // expired entry must hide the marker again.
            if (entity.state == InboxEntity.FACTORY.expiredLabel) {
                binding.secondText.setVisibility(View.VISIBLE)
            } else {
                binding.secondText.setVisibility(View.GONE)
            }
            // Each bind replaces the previous listener, so a tap always opens the entry the view
            // currently shows.
            itemView.setOnClickListener { view -> openEntity(view.context, entity) }
        }
    }

    private inner class ImageEntityViewHolder(val binding: CardItemBinding2) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(entity: InboxEntity) {
            if (entity.url.isEmpty()) {
                binding.image.visibility = View.GONE
            } else {
                binding.image.visibility = View.VISIBLE
                binding.image.loadImage(entity.url)
            }
            if (entity.status == InboxEntity.FACTORY.usingStatus) {
                binding.subtitleText.text = DateHelper.getRelativeTime(entity.createdAt, true)
            } else {
                binding.subtitleText.text = DateHelper.getRelativeTime(entity.createdAt, false)
            }
            binding.detailText.text = entity.title
            binding.titleText.text = entity.description
            binding.image.loadImage(entity.url)
            binding.separator.setSelected(entity.read)

            // In this layout priceText is the expired marker, driven by the same state check as
            // secondText in the text card.
            if (entity.state == InboxEntity.FACTORY.expiredLabel) {
                binding.priceText.visibility = View.VISIBLE
            } else {
                binding.priceText.visibility = View.GONE
            }
            itemView.setOnClickListener { view -> openEntity(view.context, entity) }
        }
    }
}
