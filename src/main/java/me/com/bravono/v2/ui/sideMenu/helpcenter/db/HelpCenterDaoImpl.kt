/*
 * Implements HelpCenterDao against a RoomDatabase by preparing SQLite statements directly on a
 * connection that Room hands out. Each method wraps its work in performSuspending, performBlocking
 * or createFlow, passing flags for read-only and transactional use. Each method closes its
 * statement in a finally block, so a failed step still releases it. Inserts go through one
 * reusable EntityInsertAdapter, built in init, which binds the entity's JSON and id into an INSERT
 * OR REPLACE.
 */
package me.com.bravono.v2.ui.sideMenu.helpcenter.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

public class HelpCenterDaoImpl(
  __db: RoomDatabase,
) : HelpCenterDao {
  private val __db: RoomDatabase

  /**
   * Binds helpCenterJson to placeholder 1 and id to placeholder 2, matching the column order in
   * its INSERT text. Because id defaults to 0, every insert of a fresh entity replaces the same
   * row.
   */
  private val __insertionAdapterOfHelpCenterEntity: EntityInsertAdapter<HelpCenterEntity>
  init {
    this.__db = __db
    this.__insertionAdapterOfHelpCenterEntity = object : EntityInsertAdapter<HelpCenterEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `help_center_entity` (`helpCenterJson`,`id`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: HelpCenterEntity) {
        statement.bindText(1, entity.helpCenterJson)
        statement.bindLong(2, entity.id.toLong())
      }
    }
  }

  /**
   * Runs as a write inside a transaction (read-only false, transaction true).
   */
  public override suspend fun insert(entity: HelpCenterEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertionAdapterOfHelpCenterEntity.insert(_connection, entity)
  }

  /**
   * count(*) always yields one row, and its value is read through getText, so an empty table gives
   * the text "0". The error branch runs only if step finds no row.
   */
  public override suspend fun count4(): String {
    val _sql: String = "SELECT count(*) FROM help_center_entity"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (_stmt.step()) {
          val _result: String
          _result = _stmt.getText(0)
          _result
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <kotlin.String>.")
        }
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getHelpCenterJson(): String? {
    val _sql: String = "SELECT helpCenterJson FROM help_center_entity"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: String?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getText(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Re-runs the query whenever Room reports a change to help_center_entity, and emits null when
   * the table is empty or the newest JSON is null.
   */
  public override fun observeHelpCenterJson(): Flow<String?> {
    val _sql: String = "SELECT helpCenterJson FROM help_center_entity ORDER BY id DESC LIMIT 1"
    return createFlow(__db, false, arrayOf("help_center_entity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: String?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            _result = _stmt.getText(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun clear() {
    val _sql: String = "DELETE FROM help_center_entity"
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
