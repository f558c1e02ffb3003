package com.zalnevia.logger.data.local

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import notification.NotificationPayload

/**
 * Reads and writes logger rows through the DAO. Inserts run on the IO dispatcher, so logging can
 * be called from any thread; reads and deletes run on the calling (worker) thread.
 */
class DBManager(private val eventLogDao: EventLogDao) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun insertLog(entity: EventLogEntity) {
        scope.launch {
            try {
                eventLogDao.insert(entity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Rows of the payload's day, [batchIndex] counting whole batches of [batchSize] rows.
     */
    fun getLogs(payload: NotificationPayload, batchSize: Int, batchIndex: Int): List<EventLogEntity> {
        return eventLogDao.selectBetween(
            payload.startDate.toLong(),
            payload.startDateEndMillis,
            batchSize,
            batchIndex * batchSize
        )
    }

    fun deleteLogs(payload: NotificationPayload) {
        runBlocking {
            eventLogDao.deleteBetween(payload.startDate.toLong(), payload.startDateEndMillis)
        }
    }

    fun getOldestLog(): EventLogEntity? {
        return eventLogDao.selectOldest()
    }
}
