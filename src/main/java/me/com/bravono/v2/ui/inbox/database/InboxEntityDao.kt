/*
 * Room access to the inbox_entity table: grouped and ordered reads, replace-on-conflict inserts,
 * field updates, counts and a Flow of the whole table. insertDeduped reads the user's rows,
 * deletes a match and inserts the new entity within one transaction.
 */
package me.com.bravono.v2.ui.inbox.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface InboxEntityDao {
    /**
     * Rows are grouped by campaign identifier, with voucher code used when the identifier is
     * empty. Rows with both empty yield NULL, which SQLite sorts first in ascending order. Within
     * a group the most recently received row comes first, and expiry, id and bladeOrMoEngageId
     * break ties.
     */
    @Query(
        "SELECT * FROM inbox_entity WHERE userId = :userId ORDER BY COALESCE(NULLIF(campaignIdentifier, ''), NULLIF(voucherCode, '')) ASC, " +
            "receivedTime DESC, expiryTime DESC, id DESC, bladeOrMoEngageId DESC"
    )
    suspend fun getEntitiesByUserId(userId: String): List<InboxEntity>

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEntities(entities: List<InboxEntity>)

    @Query("SELECT * FROM inbox_entity WHERE state = :state")
    suspend fun getEntitiesByState(state: String): List<InboxEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEntity(entity: InboxEntity)

    /**
     * Replaces the first stored entity of the same user that shares the campaign identifier
     * (or, when that is empty, the voucher code) before inserting the new one.
     */
    @Transaction
    suspend fun insertDeduped(entity: InboxEntity) {
        // Both sides are trimmed, so a stored " C1 " matches a new "C1". A stored row with a
        // non-empty campaign identifier is matched only on that identifier. A stored row with an
        // empty voucher code never matches, and because of the ordering the first match is the
        // newest row in its group.
        val existing = getEntitiesByUserId(entity.userId).firstOrNull {
            val campaignId = it.campaignIdentifier.trim()
            val voucherCode = it.voucherCode.trim()
            if (campaignId.isNotEmpty()) {
                campaignId == entity.campaignIdentifier.trim()
            } else {
                voucherCode.isNotEmpty() && voucherCode == entity.voucherCode.trim()
            }
        }
        if (existing != null) {
            deleteEntity(existing)
        }
        insertEntity(entity)
    }

    @Transaction
    suspend fun insertDeduped(entities: List<InboxEntity>) {
        // Each entity is checked against the table as the previous insert left it, so a later
        // entity in the same list can replace one inserted just before it.
        entities.forEach { insertDeduped(it) }
    }

    @Query("UPDATE inbox_entity SET state = :state WHERE bladeOrMoEngageId = :entityId")
    suspend fun updateEntityState(entityId: String, state: String): Int

    @Query("UPDATE inbox_entity SET state = :status WHERE id = :id")
    suspend fun updateStatusById(id: Long, status: String): Int

    @Query("UPDATE inbox_entity SET read = 1 WHERE bladeOrMoEngageId = :entityId")
    suspend fun markAsRead(entityId: String): Int

    @Delete
    suspend fun deleteEntity(entity: InboxEntity)

    @Query("SELECT * FROM inbox_entity WHERE bladeOrMoEngageId = :bladeId OR campaignIdentifier = :campaignId")
    suspend fun getEntitiesByIdentifiers(bladeId: String, campaignId: String): List<InboxEntity>

    @Query("SELECT COUNT(*) FROM inbox_entity WHERE userId = :userId AND read = 0")
    fun countUnreadByUserId(userId: String): Int

    @Query("SELECT COUNT(*) FROM inbox_entity WHERE userId = :userId")
    suspend fun countByUserId(userId: String): Int

    @Query(
        "SELECT COUNT(*) FROM inbox_entity WHERE (" +
            "(NULLIF(campaignIdentifier, '') IS NOT NULL AND campaignIdentifier = :campaignId) OR " +
            "(NULLIF(voucherCode, '') IS NOT NULL AND voucherCode = :voucherCode))"
    )
    fun countDuplicates(campaignId: String, voucherCode: String): Int

    @Query("SELECT * FROM inbox_entity WHERE state <> :state")
    suspend fun getActiveEntities(state: String): List<InboxEntity>

    @Query("UPDATE inbox_entity SET visibility = :visibility WHERE userId = :userId AND visibility != :visibility")
    suspend fun updateVisibility(userId: String, visibility: Long): Int

    @Query("DELETE FROM inbox_entity WHERE id = :id")
    suspend fun deleteEntityById(id: Long)

    /** Emits the entities again whenever the `inbox_entity` table changes. */
    @Query(
        "SELECT * FROM inbox_entity ORDER BY COALESCE(NULLIF(campaignIdentifier, ''), NULLIF(voucherCode, '')) ASC, " +
            "receivedTime DESC, expiryTime DESC, id DESC, bladeOrMoEngageId DESC"
    )
    fun observeEntities(): Flow<List<InboxEntity>>
}
