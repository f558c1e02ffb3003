/*
 * Declares Room access to the help_center_entity table, which holds help-center JSON text. Writes
 * replace rows on key conflict. Reads come either once or as a Flow that follows the newest row by
 * id. Clearing empties the table.
 */
package me.com.bravono.v2.ui.sideMenu.helpcenter.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface HelpCenterDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: HelpCenterEntity)

    @Query("SELECT count(*) FROM help_center_entity")
    suspend fun count4(): String

    @Query("SELECT helpCenterJson FROM help_center_entity")
    suspend fun getHelpCenterJson(): String?

    @Query("SELECT helpCenterJson FROM help_center_entity ORDER BY id DESC LIMIT 1")
    fun observeHelpCenterJson(): Flow<String?>

    @Query("DELETE FROM help_center_entity")
    fun clear()
}
