/*
 * Declares Room access to support_inbox_entity, where the read flag drives the queries. The counts
 * select rows by read state and by a LIKE match on the customer id or the row id. Marking a row
 * read flips that flag for one id.
 */
package me.com.bravono.v2.ui.sideMenu.helpcenter.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SupportInboxDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: SupportInboxEntity)

    @Query("Select COUNT(reportIssueId) FROM support_inbox_entity WHERE read = 0 And customerId LIKE :id")
    fun countUnreadByCustomerId(id : String) : Int

    @Query("Select COUNT(reportIssueId) FROM support_inbox_entity WHERE read = 1 And id LIKE :id")
    suspend fun countReadById(id : String) : Int

    @Query("UPDATE support_inbox_entity SET read = 1 WHERE id = :id")
    suspend fun markAsRead(id : String) : Int

    @Query("DELETE FROM support_inbox_entity")
    fun clear()
}
