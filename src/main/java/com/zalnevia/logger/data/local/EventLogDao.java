/*
 * Data access contract for j_logger: insert and deleteBetween suspend through a Continuation,
 * while selectBetween and selectOldest block the caller.
 */
package com.zalnevia.logger.data.local;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface EventLogDao {
    Object insert(EventLogEntity eventLogEntity, Continuation<? super kotlin.Unit> continuation);

    Object deleteBetween(long timeStampStart, long timeStampEnd, Continuation<? super kotlin.Unit> continuation);

    List<EventLogEntity> selectBetween(Long fromTime, Long toTime, int limit, int offset);

    EventLogEntity selectOldest();
}
