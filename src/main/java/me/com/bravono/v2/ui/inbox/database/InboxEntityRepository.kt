/*
 * Wraps the inbox DAO from ZalneviaDb in one shared repository that serves per-user queries,
 * counts and writes. The status-filtered queries load every row for the user and filter them in
 * memory against InboxEntity's status constants. Suspend writes finish before they return. Plain
 * writes launch on Dispatchers.IO and return at once, so a read made right after one may not yet
 * see the change.
 */
package me.com.bravono.v2.ui.inbox.database

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Private so that callers go through getInstance; the repository fetches the database instance
 * once, when it is constructed.
 */
class InboxEntityRepository private constructor(context: Context) {

    private val dao = ZalneviaDb.getInstance(context).getInboxEntityDao()

    /**
     * The user's stored promotions: the status that InboxEntity.createFromPromotion gives them.
     */
    suspend fun getEntitiesForUser(userId: String): List<InboxEntity> {
        return dao.getEntitiesByUserId(userId).filter { it.status == InboxEntity.usingStatus }
    }

    /** Entities stored on the device from pushes; they keep the default status. */
    suspend fun getLocalEntities(userId: String): List<InboxEntity> {
        return dao.getEntitiesByUserId(userId).filter { it.status == InboxEntity.defaultStatus }
    }

    /** Entities that came from the server promotions; they start with the active status. */
    suspend fun getRemoteEntities(userId: String): List<InboxEntity> {
        // Uses != where getLocalEntities uses ==, so together the two lists hold every row of the
        // user, and no row is in both.
        return dao.getEntitiesByUserId(userId).filter { it.status != InboxEntity.defaultStatus }
    }

    suspend fun getEntitiesByState(state: String): List<InboxEntity> {
        return dao.getEntitiesByState(state)
    }

    suspend fun getActiveEntities(userId: String): List<InboxEntity> {
        return dao.getActiveEntities(userId)
    }

    // Asks the DAO for a fresh flow on every access.
    val entitiesFlow
        get() = dao.observeEntities()

    /**
     * This is not a suspend function: the query runs on the calling thread and the call returns
     * only once the count is ready.
     */
    fun countByPromotionAndUser(promotionId: String, userId: String): Int {
        return dao.countDuplicates(promotionId, userId)
    }

    fun countByUser(userID: String): Int {
        return dao.countUnreadByUserId(userID)
    }

    fun deleteExpired(currentTime: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            dao.deleteEntityById(currentTime)
        }
    }

    /**
     * Opening the inbox from the home sheet does what the side menu does when it opens the inbox.
     */
    fun updateLastOpened(currentTime: Long) = deleteExpired(currentTime)

    /**
     * Fire-and-forget: the launched job is dropped, so callers can't wait for the insert, and an
     * exception here never reaches them.
     */
    fun insert(inboxEntity: InboxEntity) {
        CoroutineScope(Dispatchers.IO).launch {
            dao.insertDeduped(inboxEntity)
        }
    }

    suspend fun insertDeduped(list: ArrayList<InboxEntity>) {
        dao.insertDeduped(list)
    }

    fun markAsRead(id: String) {
        CoroutineScope(Dispatchers.IO).launch {
            dao.markAsRead(id)
        }
    }

    suspend fun updateVisibility(id: String, time: Long) {
        dao.updateVisibility(id, time)
    }

    fun updatePromotionState(promotionId: String, state: String) {
        CoroutineScope(Dispatchers.IO).launch {
            dao.updateEntityState(promotionId, state)
        }
    }

    companion object {
        @Volatile
        private var instance: InboxEntityRepository? = null

        fun getCurrentInstance(): InboxEntityRepository? {
            return instance
        }

        private fun createInstance(context: Context): InboxEntityRepository {
            return synchronized(this) {
                InboxEntityRepository(context.applicationContext)
            }
        }

        fun setInstance(repo: InboxEntityRepository?) {
            instance = repo
        }

        @JvmStatic
        fun getInstance(context: Context): InboxEntityRepository {
            // Double-checked: once the volatile field is set, the lock is skipped, and the second
            // check inside the lock keeps two threads from each building a repository.
            return getCurrentInstance() ?: synchronized(this) {
                getCurrentInstance() ?: createInstance(context).also {
                    setInstance(it)
                }
            }
        }
    }
}
