/*
 * Implements SupportInboxDao by running SQLite statements on connections that Room hands out.
 * Counts run read-only without a transaction, and writes run inside a transaction. A single
 * EntityInsertAdapter, set up in init, binds every column of an entity into an INSERT OR REPLACE,
 * so a second insert with the same id overwrites the first. countUnreadByCustomerId and clear
 * block the calling thread, while insert, countReadById and markAsRead suspend. Each statement is
 * closed in finally, even when step throws.
 */
package me.com.bravono.v2.ui.sideMenu.helpcenter.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import kotlin.reflect.KClass

public class SupportInboxDaoImpl(
  __db: RoomDatabase,
) : SupportInboxDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfSupportInboxEntity: EntityInsertAdapter<SupportInboxEntity>
  init {
    this.__db = __db
    this.__insertionAdapterOfSupportInboxEntity = object : EntityInsertAdapter<SupportInboxEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `support_inbox_entity` (`reportIssueId`,`id`,`title`,`rating`,`description`,`datetime`,`zendeskStatus`,`read`,`showRating`,`customerId`,`rideID`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Binds the eleven placeholders in the order of the column list above, and nullable fields
      // become SQL NULL. The Booleans read and showRating are stored as 1 or 0, so a row saved
      // with read = null matches neither read = 0 nor read = 1 in the count queries.
      protected override fun bind(statement: SQLiteStatement, entity: SupportInboxEntity) {
        if (entity.reportIssueId == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, entity.reportIssueId)
        }
        statement.bindText(2, entity.id)
        if (entity.title == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.title)
        }
        if (entity.rating == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, entity.rating)
        }
        if (entity.description == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.description)
        }
        if (entity.datetime == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, entity.datetime)
        }
        if (entity.zendeskStatus == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.zendeskStatus)
        }
        val _tmp: Int? = entity.read?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp.toLong())
        }
        val _tmp_1: Int? = entity.showRating?.let { if (it) 1 else 0 }
        if (_tmp_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_1.toLong())
        }
        if (entity.customerId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, entity.customerId)
        }
        if (entity.rideId == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, entity.rideId)
        }
      }
    }
  }

  public override suspend fun insert(entity: SupportInboxEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertionAdapterOfSupportInboxEntity.insert(_connection, entity)
  }

  /**
   * Counts rows whose read flag is 0 and whose customerId matches the pattern.
   * COUNT(reportIssueId) skips rows with a null reportIssueId, and % or _ inside id act as LIKE
   * wildcards. For example, two unread rows for customer c1, one of them with a null
   * reportIssueId, count as 1.
   */
  public override fun countUnreadByCustomerId(id: String): Int {
    val _sql: String = "Select COUNT(reportIssueId) FROM support_inbox_entity WHERE read = 0 And customerId LIKE ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _result: Int
        // COUNT always yields one row, so the 0 fallback covers only a missing row.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same counting rules as countUnreadByCustomerId, but for read = 1 and matched against
   * the primary key id. Without wildcards in id, the result is therefore 0 or 1.
   */
  public override suspend fun countReadById(id: String): Int {
    val _sql: String = "Select COUNT(reportIssueId) FROM support_inbox_entity WHERE read = 1 And id LIKE ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the number of rows the update changed, as reported by getTotalChangedRows. Because id
   * is the primary key, that number is 0 when no row has this id and 1 otherwise.
   */
  public override suspend fun markAsRead(id: String): Int {
    val _sql: String = "UPDATE support_inbox_entity SET read = 1 WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun clear() {
    val _sql: String = "DELETE FROM support_inbox_entity"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun create(): List<KClass<*>> = emptyList()
  }
}
