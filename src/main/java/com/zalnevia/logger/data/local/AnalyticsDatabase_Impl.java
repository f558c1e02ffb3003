/*
 * Room database implementation for a single table, j_logger. createOpenHelper builds the SQLite
 * helper, and its delegate creates, drops, opens and validates the schema at version 1.
 * createInvalidationTracker watches j_logger for change notifications. eventLogDao lazily builds
 * one EventLogDaoImpl bound to this database. On open, the delegate stores the database handle and
 * starts the invalidation tracker before notifying registered callbacks. clearAllTables empties
 * the table in a transaction, then checkpoints and vacuums the file.
 */
package com.zalnevia.logger.data.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AnalyticsDatabase_Impl extends AnalyticsDatabase {
  /**
   * Cached DAO. It is volatile so that the double-checked lock in eventLogDao hands other threads
   * a fully built instance.
   */
  private volatile EventLogDao eventLogDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version. RoomOpenHelper compares the two hash
    // strings after the delegate with the stored identity_hash row, and a mismatch means the
    // file's schema differs from this code.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The columns and NOT NULL flags here must match onValidateSchema exactly, or opening an
        // existing file fails validation. id is AUTOINCREMENT, so an insert whose id becomes NULL
        // gets a new rowid.
        db.execSQL("CREATE TABLE IF NOT EXISTS `j_logger` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `timeStamp` INTEGER NOT NULL, `logMessage` TEXT NOT NULL, `logType` TEXT NOT NULL, `moduleType` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash in the fixed row id 42. OR REPLACE keeps that single row when
        // tables are recreated.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6666f80df32fe08bb659313fb71067ff')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only j_logger is dropped, and callbacks hear of the destructive migration after the
        // drop.
        db.execSQL("DROP TABLE IF EXISTS `j_logger`");
        final List<? extends Callback> _callbacks = AnalyticsDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends Callback> _callbacks = AnalyticsDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The handle is stored before the tracker is initialized and before callbacks run, so
        // later work on this database has an open connection.
        AnalyticsDatabase_Impl.this.mDatabase = db;
        AnalyticsDatabase_Impl.this.internalInitInvalidationTracker(db);
        final List<? extends Callback> _callbacks = AnalyticsDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Builds the expected shape of j_logger and compares it with what TableInfo.read finds in
        // the file. The Column arguments are name, type, not-null, primary-key position (1 for id,
        // 0 for the rest), default value and creation source.
        final HashMap<String, TableInfo.Column> _columnsJLogger = new HashMap<String, TableInfo.Column>(6);
        _columnsJLogger.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsJLogger.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsJLogger.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
        _columnsJLogger.put("logMessage", new TableInfo.Column("logMessage", "TEXT", true, 0, null, 1));
        _columnsJLogger.put("logType", new TableInfo.Column("logType", "TEXT", true, 0, null, 1));
        _columnsJLogger.put("moduleType", new TableInfo.Column("moduleType", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysJLogger = new HashSet(0);
        final HashSet _indicesJLogger = new HashSet(0);
        final TableInfo _infoJLogger = new TableInfo("j_logger", _columnsJLogger, _foreignKeysJLogger, _indicesJLogger);
        final TableInfo _existingJLogger = TableInfo.read(db, "j_logger");
        // Any mismatch, such as a missing column or different nullability, returns a failed
        // result. Its message shows both schemas, and the database is not opened.
        if (!_infoJLogger.equals(_existingJLogger)) {
          return new RoomOpenHelper.ValidationResult(false, "j_logger(com.zalnevia.logger.data.local.EventLogEntity).\n"
                  + " Expected:\n" + _infoJLogger + "\n"
                  + " Found:\n" + _existingJLogger);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6666f80df32fe08bb659313fb71067ff", "f788bd5fa5fa448f3697e52a723ecf98");
    // The database file name comes from the configuration. RoomOpenHelper is the callback that
    // runs the create, migrate and validate steps above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only j_logger is observed, with no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "j_logger");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming are blocking I/O, so a main-thread call is rejected unless the
    // configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `j_logger`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps run after the transaction ends. The full WAL checkpoint writes pending pages
      // into the main file. VACUUM, which SQLite refuses inside a transaction, runs only when no
      // outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // EventLogDao needs no type converters, so its list is empty.
    _typeConvertersMap.put(EventLogDao.class, EventLogDaoImpl.emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so this spec set and the migration list below are both
    // empty.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List getAutoMigrations(@NonNull final Map autoMigrationSpecsMap) {
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  /**
   * Double-checked locking. The unsynchronized read serves the common case, and the second check
   * inside the lock stops two threads from each building a DAO.
   */
  @Override
  public EventLogDao eventLogDao() {
    if (this.eventLogDao != null) {
      return this.eventLogDao;
    } else {
      synchronized(this) {
        if(this.eventLogDao == null) {
          this.eventLogDao = new EventLogDaoImpl(this);
        }
        return this.eventLogDao;
      }
    }
  }
}
