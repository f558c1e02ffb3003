package com.zalnevia.logger.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zalnevia.logger.constant.LogType
import com.zalnevia.logger.constant.ModuleType

/**
 * One row of the j_logger table. An id of 0 lets SQLite assign a fresh id on insert.
 */
@Entity(tableName = "j_logger")
data class EventLogEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val userId: String?,
    @ColumnInfo(name = "timeStamp")
    val timestamp: Long,
    @ColumnInfo(name = "logMessage")
    val message: String,
    val logType: LogType,
    val moduleType: ModuleType
)
