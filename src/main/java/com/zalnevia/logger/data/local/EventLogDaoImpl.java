/*
 * Implements EventLogDao against j_logger through the RoomDatabase it is given. The constructor
 * prepares one insertion adapter and reusable delete statements. insert and deleteBetween run
 * inside CoroutinesRoom.execute as write transactions and return through the Continuation.
 * selectBetween and selectOldest query synchronously and map each cursor row into an
 * EventLogEntity. LogType and ModuleType are stored as their constant names in text, converted
 * both ways by the private switch helpers, so a stored name the enum does not know makes reads
 * throw.
 */
package com.zalnevia.logger.data.local;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalnevia.logger.constant.LogType;
import com.zalnevia.logger.constant.ModuleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class EventLogDaoImpl implements EventLogDao {
  // Every statement and transaction in this class goes through this database.
  private final RoomDatabase database;

  // Binds EventLogEntity fields to the INSERT OR REPLACE statement. It is created once and reused
  // for each insert.
  private final EntityInsertionAdapter<EventLogEntity> insertionAdapter;

  // Each SharedSQLiteStatement compiles its SQL once and hands out the same statement through
  // acquire and release.
  private final SharedSQLiteStatement deleteAllAdapter;

  private final SharedSQLiteStatement deleteBeforeAdapter;

  private final SharedSQLiteStatement deleteBetweenAdapter;

  public EventLogDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<EventLogEntity>(database) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next autoincrement id. A
        // nonzero id instead replaces the existing row with that key.
        return "INSERT OR REPLACE INTO `j_logger` (`id`,`userId`,`timeStamp`,`logMessage`,`logType`,`moduleType`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EventLogEntity entity) {
        // Parameter indexes 1 to 6 follow the column list: id, userId, timeStamp, logMessage,
        // logType, moduleType.
        statement.bindLong(1, entity.getId());
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
        statement.bindLong(3, entity.getTimestamp());
        if (entity.getMessage() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMessage());
        }
        // Enums are stored as their name text. An unrecognized constant throws
        // IllegalArgumentException instead of being bound.
        statement.bindString(5, __LogType_enumToString(entity.getLogType()));
        statement.bindString(6, __ModuleType_enumToString(entity.getModuleType()));
      }
    };
    this.deleteAllAdapter = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE from j_logger";
      }
    };
    this.deleteBeforeAdapter = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM j_logger WHERE timeStamp < ?";
      }
    };
    this.deleteBetweenAdapter = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // BETWEEN is inclusive at both ends, so rows at exactly timeStampStart or timeStampEnd are
        // deleted too.
        return "DELETE FROM j_logger WHERE timeStamp Between ? AND ?";
      }
    };
  }

  @Override
  public Object insert(final EventLogEntity eventLogEntity,
      final Continuation<? super Unit> $completion) {
    // The true flag marks this as a transaction, so Room runs the callable on its transaction
    // executor and resumes the caller through $completion.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(eventLogEntity);
          // Success is marked before endTransaction. If insert throws, the finally block ends the
          // transaction without this mark and the write is rolled back.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteBetween(final long timeStampStart, final long timeStampEnd,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction and released in the outer
        // finally. It returns to the shared slot even when the delete fails.
        final SupportSQLiteStatement _stmt = deleteBetweenAdapter.acquire();
        _stmt.bindLong(1, timeStampStart);
        _stmt.bindLong(2, timeStampEnd);
        try {
          database.beginTransaction();
          try {
            // Example: start 1000 and end 2000 removes rows with timeStamp 1000, 1500 or 2000, but
            // not 2001.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteBetweenAdapter.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public List<EventLogEntity> selectBetween(final Long fromTime, final Long toTime, final int limit,
      final int offset) {
    final String _sql = "Select * From j_logger Where timeStamp Between ? AND ? LIMIT ? OFFSET ?";
    // Four bind slots: the two BETWEEN bounds, then LIMIT and OFFSET. The pooled query object is
    // given back with release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // A null bound binds SQL NULL, and BETWEEN with NULL matches no rows, so a null fromTime or
    // toTime gives an empty list.
    if (fromTime == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, fromTime);
    }
    if (toTime == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, toTime);
    }
    // With limit 50 and offset 100, this returns the 101st to 150th matching rows. Their order is
    // whatever SQLite yields, since there is no ORDER BY. A negative limit means no limit in
    // SQLite.
    _statement.bindLong(3, limit);
    _statement.bindLong(4, offset);
    // Rejects the call while a suspending Room transaction is active, because this blocking read
    // cannot join it.
    database.assertNotSuspendingTransaction();
    // false skips copying the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. A missing column throws rather
      // than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfLogMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "logMessage");
      final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "logType");
      final int _cursorIndexOfModuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleType");
      // getCount only presizes the list. Rows are added in cursor order.
      final List<EventLogEntity> _result = new ArrayList<EventLogEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final String _tmpLogMessage;
        if (_cursor.isNull(_cursorIndexOfLogMessage)) {
          _tmpLogMessage = null;
        } else {
          _tmpLogMessage = _cursor.getString(_cursorIndexOfLogMessage);
        }
        final LogType _tmpLogType;
        final String _tmp;
        // logType and moduleType are read without a null check because both columns are NOT NULL.
        // The helpers then map the text back to enums.
        _tmp = _cursor.getString(_cursorIndexOfLogType);
        _tmpLogType = __LogType_stringToEnum(_tmp);
        final ModuleType _tmpModuleType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfModuleType);
        _tmpModuleType = __ModuleType_stringToEnum(_tmp_1);
        // Constructor arguments follow the column order: id, userId, timeStamp, logMessage,
        // logType, moduleType.
        _result.add(new EventLogEntity(_tmpId,_tmpUserId,_tmpTimeStamp,_tmpLogMessage,_tmpLogType,_tmpModuleType));
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping throws, for example on an
      // unknown enum name.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EventLogEntity selectOldest() {
    // Ascending timeStamp with LIMIT 1 picks the earliest entry. Ties go to whichever row SQLite
    // returns first.
    final String _sql = "SELECT * FROM j_logger ORDER BY timeStamp ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfLogMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "logMessage");
      final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "logType");
      final int _cursorIndexOfModuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleType");
      final EventLogEntity _result;
      // An empty table leaves the cursor with no first row, so null is returned rather than an
      // exception.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final String _tmpLogMessage;
        if (_cursor.isNull(_cursorIndexOfLogMessage)) {
          _tmpLogMessage = null;
        } else {
          _tmpLogMessage = _cursor.getString(_cursorIndexOfLogMessage);
        }
        final LogType _tmpLogType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLogType);
        _tmpLogType = __LogType_stringToEnum(_tmp);
        final ModuleType _tmpModuleType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfModuleType);
        _tmpModuleType = __ModuleType_stringToEnum(_tmp_1);
        _result = new EventLogEntity(_tmpId,_tmpUserId,_tmpTimeStamp,_tmpLogMessage,_tmpLogType,_tmpModuleType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Each case returns the constant's own name, so the stored text equals the LogType name. A
  // constant with no case here makes its inserts throw.
  private String __LogType_enumToString(@NonNull final LogType _value) {
    switch (_value) {
      case INFO: return "INFO";
      case ERROR: return "ERROR";
      case API: return "API";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of __LogType_enumToString. Any text other than INFO, ERROR or API, including
  // differently cased names, throws during reads.
  private LogType __LogType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "INFO": return LogType.INFO;
      case "ERROR": return LogType.ERROR;
      case "API": return LogType.API;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Stores the ModuleType name as text. The six cases must stay in step with
  // __ModuleType_stringToEnum for rows to round-trip.
  private String __ModuleType_enumToString(@NonNull final ModuleType _value) {
    switch (_value) {
      case PAYMENT: return "PAYMENT";
      case AUTH: return "AUTH";
      case RIDE: return "RIDE";
      case TAXI_METER: return "TAXI_METER";
      case SUPPORT: return "SUPPORT";
      case COMMON: return "COMMON";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Stored text outside the six names throws IllegalArgumentException, which aborts the whole
  // select.
  private ModuleType __ModuleType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "PAYMENT": return ModuleType.PAYMENT;
      case "AUTH": return ModuleType.AUTH;
      case "RIDE": return ModuleType.RIDE;
      case "TAXI_METER": return ModuleType.TAXI_METER;
      case "SUPPORT": return ModuleType.SUPPORT;
      case "COMMON": return ModuleType.COMMON;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Shared immutable empty list, used by the database's type-converter map for this DAO.
  @NonNull
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
