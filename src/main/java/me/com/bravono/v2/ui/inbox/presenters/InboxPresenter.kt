/*
 * Keeps a user's promotion inbox in the local database in step with a promotion list and passes
 * the result to the view. fetchActivePromotions checks for a customer id, then on an IO coroutine
 * marks stored entries missing from the list as expired, builds entities for promotions not yet
 * stored, inserts them, and reloads the user's entries. Entries whose updatedAt has already passed
 * are relabelled expired in memory before they reach the view on the main thread. An empty result
 * sends a width and height from the RandomPicker to the view instead of messages.
 */
package me.com.bravono.v2.ui.inbox.presenters

import android.content.Context
import app.inbox.listener.InboxListener
import app.sampling.RandomPicker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.utils.core.StringUtils
import me.com.bravono.models.Promotion2
import me.com.bravono.v2.ui.inbox.database.InboxEntity
import me.com.bravono.v2.ui.inbox.database.InboxEntityRepository

class InboxPresenter(
    mView: InboxListener,
    mContext: Context,
    mMessagesManager: RandomPicker,
    mInboxEntityRepository: InboxEntityRepository
) {

    private val view = mView
    private val context = mContext
    private val messagesManager = mMessagesManager
    private val inboxEntityRepository = mInboxEntityRepository

    /**
     * Each stored entity is matched against the list by id with a linear scan, so an empty list
     * marks every stored entry of the user as expired.
     */
    private suspend fun addExpiredTagOnDBPromotions(
        userId: String,
        promotions: ArrayList<Promotion2>
    ) {
        /**
         * If there is any promotion which is currently in our local database is not present
         * in our new promotion list then add expired tag to it.
         * */
        val localEntities = inboxEntityRepository.getEntitiesForUser(userId)

        for (localEntity in localEntities) {
            var isValid = false

            for (newPromotion in promotions)
                if (localEntity.bladeOrMoEngageId == newPromotion.promotionId) {
                    isValid = true
                    break
                }

            if (!isValid) {
                //local promotion is not present in the new promotions. So mark as expired.
                inboxEntityRepository.updatePromotionState(
                    localEntity.bladeOrMoEngageId,
                    InboxEntity.FACTORY.expiredLabel
                )

                //if this expired promotion was active then clear it.
                if (AppPreferences.getActiveVoucherId(context).equals(localEntity.bladeOrMoEngageId))
                    AppPreferences.clearActiveVoucher(context)
            }
        }
    }

    /**
     * A blank id comes back as null, which fetchActivePromotions treats as not logged in.
     */
    private fun getCustomerId(): String? {
        val user = CustomerRepositoryImpl.getInstance().customer
        return if (StringUtils.isNotBlank(user.id)) user.id else null
    }

    /**
     * The insert runs on the IO dispatcher and goes through insertDeduped, so entries already
     * present are not stored twice.
     */
    private suspend fun insertPromotionsInDB(inboxEntityList: ArrayList<InboxEntity>) {
        withContext(Dispatchers.IO) {
            inboxEntityRepository.insertDeduped(inboxEntityList)
        }
    }

    /**
     *Fetch all promotions from db and bind them to adapter
     * */
    private suspend fun makeListForAdapter(userId: String) {
        // Get local entities
        val localEntities = inboxEntityRepository.getLocalEntities(userId)
        // Get remote entities
        val remoteEntities = inboxEntityRepository.getRemoteEntities(userId)
            .toMutableList()
        // Add local to remote list
        localEntities.takeIf { it.isNotEmpty() }?.let(remoteEntities::addAll)
        // Get current time
        val currentTime = System.currentTimeMillis()
        // A set time that is not after the current time means the promotion is no more valid,
        // so update its state to expired.
        val model = remoteEntities.map { entity ->
            if (entity.updatedAt in 1..currentTime) {
                // The range starts at 1, so an updatedAt of 0 leaves the entry unchanged; with
                // updatedAt 1000 and current time 2000 the value lies in 1..2000 and the entry is
                // relabelled. Only the copy changes, not the stored row.
                entity.copyWithState(
                    InboxEntity.FACTORY.expiredLabel
                )
            } else
                entity
        }
        // Remote entries come first in the list, with local entries appended after them.
        onEntitiesLoaded(model)
    }

    private suspend fun onEntitiesLoaded(entities: List<InboxEntity>) {
        // Both view callbacks are made on the main dispatcher.
        withContext(Dispatchers.Main) {
            if (entities.isEmpty()) {
                // The width and height of the picked value go to onRangeChanged.
                val dim = messagesManager.pickRandom()
                view.onRangeChanged(
                    dim.width,
                    dim.height
                )
            } else {
                view.onMessagesReceived(entities)
            }
        }
    }

    private fun createInboxEntities(
        promotions: ArrayList<Promotion2>,
        userId: String
    ): ArrayList<InboxEntity> {
        val arrayList = ArrayList<InboxEntity>()
        for (promotion in promotions) {
            // A count below 1 means this promotion is not yet stored for the user, so only new
            // promotions become entities.
            if (inboxEntityRepository.countByPromotionAndUser(
                    promotion.promotionId,
                    userId
                ) < 1
            ) {
                arrayList.add(
                    InboxEntity.FACTORY.createFromPromotion(
                        promotion.promotionId,
                        promotion.bannerURL,
                        promotion.title,
                        promotion.startTime,
                        promotion.description,
                        promotion.expiry,
                        getCustomerId()!!,
                        promotion.voucherCode,
                        promotion.voucherAutoApply
                    )
                )
            }
        }
        return arrayList
    }

    fun fetchActivePromotions() {
        val userId = getCustomerId()
        // With no customer id the view is told so and no background work starts.
        if (userId == null) {
            view.onNotLoggedIn()
            return
        }
        view.onRefresh()

        val promotions = ArrayList<Promotion2>()
        // The steps run in order inside one coroutine, so the list built by makeListForAdapter
        // already includes the expiry updates and the inserts.
        CoroutineScope(Dispatchers.IO).launch {
            addExpiredTagOnDBPromotions(userId, promotions)
            val promotionsList = createInboxEntities(promotions, userId)
            if (promotionsList.isNotEmpty())
                insertPromotionsInDB(promotionsList)
            makeListForAdapter(userId)
        }
    }

    /**
     * Rebuilds the entity with the given state; the last constructor argument keeps its default.
     */
    fun InboxEntity.copyWithState(newState: String): InboxEntity {
        // Every field is copied in constructor order, and only the state argument is replaced by
        // newState.
        return InboxEntity(
            bladeOrMoEngageId,
            campaignIdentifier,
            type,
            title,
            description,
            url,
            createdAt,
            updatedAt,
            userId,
            read,
            status,
            newState,
            voucherCode,
            deepLink,
            voucherTitleEn,
            voucherTitleAr,
            voucherBodyEn,
            voucherBodyAr,
            visibility
        )
    }
}
