package com.zalnevia.logger.data.local;

import java.util.List;

import coroutine.c_2;

public interface EventLogDao {
    Object insert(EventLogEntity eventLogEntity, c_2 continuation);

    /**
     * Both bounds are inclusive, because the implementation uses SQL BETWEEN.
     */
    Object deleteBetween(long timeStampStart, long timeStampEnd, c_2 continuation);

    List<EventLogEntity> selectBetween(Long fromTime, Long toTime, int limit, int offset);

    EventLogEntity selectOldest();
}
