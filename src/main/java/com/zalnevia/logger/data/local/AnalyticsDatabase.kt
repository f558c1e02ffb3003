package com.zalnevia.logger.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Room database of the logger; AnalyticsDatabase_Impl is its generated implementation.
 */
@Database(entities = [EventLogEntity::class], version = 1, exportSchema = false)
abstract class AnalyticsDatabase : RoomDatabase() {
    abstract fun eventLogDao(): EventLogDao
}
