package me.com.bravono.v2.ui.inbox.database

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of [InboxEntityDao], in the form the Room compiler gives it: every query
 * binds its values as parameters, inserts go through [InsertAdapter] and deletes through
 * [DeleteAdapter]. Rows map back to [InboxEntity] with receivedTime → createdAt,
 * expiryTime → updatedAt, receivedFrom → status, voucherAutoApply → pinned and id → priority.
 */
public class InboxEntityDao_Impl(
  __db: RoomDatabase,
) : InboxEntityDao {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfInboxEntity: InsertAdapter = InsertAdapter()

  private val __deleteAdapterOfInboxEntity: DeleteAdapter = DeleteAdapter()

  public override suspend fun getEntitiesByUserId(userId: String): List<InboxEntity> {
    val _sql: String = "SELECT * FROM inbox_entity WHERE userId = ? ORDER BY COALESCE(NULLIF(campaignIdentifier, ''), NULLIF(voucherCode, '')) ASC, receivedTime DESC, expiryTime DESC, id DESC, bladeOrMoEngageId DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, userId)
        readEntities(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertEntities(entities: List<InboxEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfInboxEntity.insert(_connection, entities)
  }

  public override suspend fun getEntitiesByState(state: String): List<InboxEntity> {
    val _sql: String = "SELECT * FROM inbox_entity WHERE state = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, state)
        readEntities(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertEntity(entity: InboxEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfInboxEntity.insert(_connection, entity)
  }

  // The @Transaction default methods run their body (the interface's) inside one transaction.
  public override suspend fun insertDeduped(entity: InboxEntity): Unit = performInTransactionSuspending(__db) {
    super.insertDeduped(entity)
  }

  public override suspend fun insertDeduped(entities: List<InboxEntity>): Unit = performInTransactionSuspending(__db) {
    super.insertDeduped(entities)
  }

  public override suspend fun updateEntityState(entityId: String, state: String): Int {
    val _sql: String = "UPDATE inbox_entity SET state = ? WHERE bladeOrMoEngageId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, state)
        _stmt.bindText(2, entityId)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun markAsRead(entityId: String): Int {
    val _sql: String = "UPDATE inbox_entity SET read = 1 WHERE bladeOrMoEngageId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, entityId)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateStatusById(id: Long, status: String): Int {
    val _sql: String = "UPDATE inbox_entity SET state = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, status)
        _stmt.bindLong(2, id)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteEntity(entity: InboxEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfInboxEntity.handle(_connection, entity)
  }

  public override suspend fun getEntitiesByIdentifiers(bladeId: String, campaignId: String): List<InboxEntity> {
    val _sql: String = "SELECT * FROM inbox_entity WHERE bladeOrMoEngageId = ? OR campaignIdentifier = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, bladeId)
        _stmt.bindText(2, campaignId)
        readEntities(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun countUnreadByUserId(userId: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM inbox_entity WHERE userId = ? AND read = 0"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, userId)
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun countByUserId(userId: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM inbox_entity WHERE userId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, userId)
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun countDuplicates(campaignId: String, voucherCode: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM inbox_entity WHERE ((NULLIF(campaignIdentifier, '') IS NOT NULL AND campaignIdentifier = ?) OR (NULLIF(voucherCode, '') IS NOT NULL AND voucherCode = ?))"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, campaignId)
        _stmt.bindText(2, voucherCode)
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getActiveEntities(state: String): List<InboxEntity> {
    val _sql: String = "SELECT * FROM inbox_entity WHERE state <> ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, state)
        readEntities(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateVisibility(userId: String, visibility: Long): Int {
    val _sql: String = "UPDATE inbox_entity SET visibility = ? WHERE userId = ? AND visibility != ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, visibility)
        _stmt.bindText(2, userId)
        _stmt.bindLong(3, visibility)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteEntityById(id: Long) {
    val _sql: String = "DELETE FROM inbox_entity WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id)
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeEntities(): Flow<List<InboxEntity>> {
    val _sql: String = "SELECT * FROM inbox_entity ORDER BY COALESCE(NULLIF(campaignIdentifier, ''), NULLIF(voucherCode, '')) ASC, receivedTime DESC, expiryTime DESC, id DESC, bladeOrMoEngageId DESC"
    return createFlow(__db, false, arrayOf("inbox_entity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readEntities(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  private fun getTotalChangedRows(_connection: androidx.sqlite.SQLiteConnection): Int {
    val _stmt: SQLiteStatement = _connection.prepare("SELECT changes()")
    try {
      return if (_stmt.step()) _stmt.getLong(0).toInt() else 0
    } finally {
      _stmt.close()
    }
  }

  // Reads every row of a prepared SELECT * over inbox_entity.
  private fun readEntities(_stmt: SQLiteStatement): List<InboxEntity> {
    val _idxBladeId: Int = getColumnIndexOrThrow(_stmt, "bladeOrMoEngageId")
    val _idxCampaign: Int = getColumnIndexOrThrow(_stmt, "campaignIdentifier")
    val _idxType: Int = getColumnIndexOrThrow(_stmt, "type")
    val _idxTitle: Int = getColumnIndexOrThrow(_stmt, "title")
    val _idxDescription: Int = getColumnIndexOrThrow(_stmt, "description")
    val _idxUrl: Int = getColumnIndexOrThrow(_stmt, "url")
    val _idxReceived: Int = getColumnIndexOrThrow(_stmt, "receivedTime")
    val _idxExpiry: Int = getColumnIndexOrThrow(_stmt, "expiryTime")
    val _idxUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
    val _idxRead: Int = getColumnIndexOrThrow(_stmt, "read")
    val _idxReceivedFrom: Int = getColumnIndexOrThrow(_stmt, "receivedFrom")
    val _idxState: Int = getColumnIndexOrThrow(_stmt, "state")
    val _idxVoucherCode: Int = getColumnIndexOrThrow(_stmt, "voucherCode")
    val _idxDeepLink: Int = getColumnIndexOrThrow(_stmt, "deepLink")
    val _idxTitleEn: Int = getColumnIndexOrThrow(_stmt, "voucherTitleEn")
    val _idxTitleAr: Int = getColumnIndexOrThrow(_stmt, "voucherTitleAr")
    val _idxBodyEn: Int = getColumnIndexOrThrow(_stmt, "voucherBodyEn")
    val _idxBodyAr: Int = getColumnIndexOrThrow(_stmt, "voucherBodyAr")
    val _idxVisibility: Int = getColumnIndexOrThrow(_stmt, "visibility")
    val _idxAutoApply: Int = getColumnIndexOrThrow(_stmt, "voucherAutoApply")
    val _idxId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _result: MutableList<InboxEntity> = mutableListOf()
    while (_stmt.step()) {
      val _item = InboxEntity(
        _stmt.getText(_idxBladeId),
        _stmt.getText(_idxCampaign),
        _stmt.getLong(_idxType).toInt(),
        _stmt.getText(_idxTitle),
        _stmt.getText(_idxDescription),
        _stmt.getText(_idxUrl),
        _stmt.getLong(_idxReceived),
        _stmt.getLong(_idxExpiry),
        _stmt.getText(_idxUserId),
        _stmt.getLong(_idxRead).toInt() != 0,
        _stmt.getLong(_idxReceivedFrom).toInt(),
        _stmt.getText(_idxState),
        _stmt.getText(_idxVoucherCode),
        _stmt.getText(_idxDeepLink),
        _stmt.getText(_idxTitleEn),
        _stmt.getText(_idxTitleAr),
        _stmt.getText(_idxBodyEn),
        _stmt.getText(_idxBodyAr),
        _stmt.getText(_idxVisibility),
        if (_stmt.isNull(_idxAutoApply)) null else _stmt.getLong(_idxAutoApply).toInt() != 0
      )
      _item.priority = _stmt.getLong(_idxId).toInt()
      _result.add(_item)
    }
    return _result
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
