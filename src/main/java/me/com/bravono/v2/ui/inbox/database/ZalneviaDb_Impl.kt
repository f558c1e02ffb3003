/*
 * Room database implementation backing three tables: inbox_entity, help_center_entity and
 * support_inbox_entity. When Room opens the file it uses the delegate from createOpenDelegate to
 * build the schema on a fresh database, start the invalidation tracker on each open, and check
 * that the on-disk tables match the expected schema at version 9. The DAO getters hand out one
 * lazily built implementation per DAO, each bound to this database. Adding or changing a table
 * means changing the create SQL, the drop list, the validation maps, the tracker and clear lists,
 * and the version and hashes together.
 */
package me.com.bravono.v2.ui.inbox.database

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import androidx.room.RoomOpenDelegate
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import kotlin.reflect.KClass
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.HelpCenterDao
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.HelpCenterDaoImpl
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.SupportInboxDao
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.SupportInboxDaoImpl

class ZalneviaDb_Impl() : ZalneviaDb() {
    /**
     * Kotlin's default lazy is synchronized, so the first getter call builds the DAO once even
     * under concurrent access, and every later call reuses that instance.
     */
    private val inboxEntityDao = lazy { createInboxEntityDao() }
    private val helpCenterDao = lazy { createHelpCenterDao() }
    private val supportInboxDao = lazy { createSupportInboxDao() }

    // Describes how to create, drop and validate the schema at version 9.
    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // Arguments are the schema version, the identity hash written to room_master_table, and a
        // legacy hash; Room compares the stored hash on open to notice a schema that differs from
        // this code.
        val _openDelegate = object : RoomOpenDelegate(9, "64620545f2a6eccab577abf15c38bea1", "b52b35843c7b34295fc241d83feaf707") {
            // Creates the schema tables and records the identity hash.
            override fun createAllTables(connection: SQLiteConnection) {
                // The only column with a default is url (empty string), which validation expects
                // as "''"; voucherAutoApply is the only nullable column, and id is the
                // autoincrementing key.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `inbox_entity` (`bladeOrMoEngageId` TEXT NOT NULL, `campaignIdentifier` TEXT NOT NULL, `type` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `url` TEXT NOT NULL DEFAULT '', `receivedTime` INTEGER NOT NULL, `expiryTime` INTEGER NOT NULL, `userId` TEXT NOT NULL, `read` INTEGER NOT NULL, `receivedFrom` INTEGER NOT NULL, `state` TEXT NOT NULL, `voucherCode` TEXT NOT NULL, `deepLink` TEXT NOT NULL, `voucherTitleEn` TEXT NOT NULL, `voucherTitleAr` TEXT NOT NULL, `voucherBodyEn` TEXT NOT NULL, `voucherBodyAr` TEXT NOT NULL, `visibility` TEXT NOT NULL, `voucherAutoApply` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // The key id is a plain INTEGER primary key without AUTOINCREMENT.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `help_center_entity` (`helpCenterJson` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // Keyed by a TEXT id; every other column allows null.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `support_inbox_entity` (`reportIssueId` TEXT, `id` TEXT NOT NULL, `title` TEXT, `rating` TEXT, `description` TEXT, `datetime` INTEGER, `zendeskStatus` TEXT, `read` INTEGER, `showRating` INTEGER, `customerId` TEXT, `rideID` TEXT, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row 42 holds the identity hash; INSERT OR REPLACE keeps a single row even if
                // creation runs again, and the value must equal the first hash passed to the
                // delegate above.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '64620545f2a6eccab577abf15c38bea1')")
            }

            // Drops all schema tables.
            override fun dropAllTables(connection: SQLiteConnection) {
                // room_master_table is left in place; only the three data tables are removed.
                connection.execSQL("DROP TABLE IF EXISTS `inbox_entity`")
                connection.execSQL("DROP TABLE IF EXISTS `help_center_entity`")
                connection.execSQL("DROP TABLE IF EXISTS `support_inbox_entity`")
            }

            // Nothing is seeded when the database is first created.
            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Hooks the invalidation tracker to the newly opened connection so observers of
                // the three tables get change notifications; this runs on every open, not just on
                // creation.
                this@ZalneviaDb_Impl.internalInitInvalidationTracker(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                // Clears FTS sync triggers before any migration runs, so migrations can alter
                // tables without those triggers getting in the way.
                dropFtsSyncTriggers(connection)
            }

            // Compares each table's expected schema with the one found on the connection.
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                // Each Column gives name, SQL type, not-null flag, primary key position (0 means
                // not in the key) and default value; the map is keyed by column name, so order
                // does not affect the comparison.
                val _columnsInboxEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                _columnsInboxEntity.put("bladeOrMoEngageId", TableInfo.Column("bladeOrMoEngageId", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("campaignIdentifier", TableInfo.Column("campaignIdentifier", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, 1))
                _columnsInboxEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("description", TableInfo.Column("description", "TEXT", true, 0, null, 1))
                // This default must match the DEFAULT '' in the create statement, otherwise a
                // freshly created table would fail its own check.
                _columnsInboxEntity.put("url", TableInfo.Column("url", "TEXT", true, 0, "''", 1))
                _columnsInboxEntity.put("receivedTime", TableInfo.Column("receivedTime", "INTEGER", true, 0, null, 1))
                _columnsInboxEntity.put("expiryTime", TableInfo.Column("expiryTime", "INTEGER", true, 0, null, 1))
                _columnsInboxEntity.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("read", TableInfo.Column("read", "INTEGER", true, 0, null, 1))
                _columnsInboxEntity.put("receivedFrom", TableInfo.Column("receivedFrom", "INTEGER", true, 0, null, 1))
                _columnsInboxEntity.put("state", TableInfo.Column("state", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("voucherCode", TableInfo.Column("voucherCode", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("deepLink", TableInfo.Column("deepLink", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("voucherTitleEn", TableInfo.Column("voucherTitleEn", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("voucherTitleAr", TableInfo.Column("voucherTitleAr", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("voucherBodyEn", TableInfo.Column("voucherBodyEn", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("voucherBodyAr", TableInfo.Column("voucherBodyAr", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("visibility", TableInfo.Column("visibility", "TEXT", true, 0, null, 1))
                // Not-null is false here to match the nullable voucherAutoApply column.
                _columnsInboxEntity.put("voucherAutoApply", TableInfo.Column("voucherAutoApply", "INTEGER", false, 0, null, 1))
                // Position 1 marks id as the first and only primary key column.
                _columnsInboxEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                // The empty sets mean no foreign keys or indices are expected on this table.
                val _infoInboxEntity: TableInfo = TableInfo("inbox_entity", _columnsInboxEntity, LinkedHashSet(), LinkedHashSet())
                // Reads the table's real column, key and index layout from the open connection.
                val _existingInboxEntity: TableInfo = TableInfo.read(connection, "inbox_entity")
                // The first mismatching table ends validation with an Expected/Found message;
                // tables after it are not checked.
                if (!_infoInboxEntity.equals(_existingInboxEntity)) {
                    return RoomOpenDelegate.ValidationResult(false,
                            ("inbox_entity(me.com.bravono.v2.ui.inbox.database.InboxEntity).\n"
                                    + " Expected:\n" + _infoInboxEntity + "\n"
                                    + " Found:\n" + _existingInboxEntity))
                }
                val _columnsHelpCenterEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                _columnsHelpCenterEntity.put("helpCenterJson", TableInfo.Column("helpCenterJson", "TEXT", true, 0, null, 1))
                // id is the single primary key column of this table.
                _columnsHelpCenterEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                val _infoHelpCenterEntity: TableInfo = TableInfo("help_center_entity", _columnsHelpCenterEntity, LinkedHashSet(), LinkedHashSet())
                val _existingHelpCenterEntity: TableInfo = TableInfo.read(connection, "help_center_entity")
                if (!_infoHelpCenterEntity.equals(_existingHelpCenterEntity)) {
                    return RoomOpenDelegate.ValidationResult(false,
                            ("help_center_entity(me.com.bravono.v2.ui.sideMenu.helpcenter.db.HelpCenterEntity).\n"
                                    + " Expected:\n" + _infoHelpCenterEntity + "\n"
                                    + " Found:\n" + _existingHelpCenterEntity))
                }
                val _columnsSupportInboxEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                _columnsSupportInboxEntity.put("reportIssueId", TableInfo.Column("reportIssueId", "TEXT", false, 0, null, 1))
                // Although listed second, id carries key position 1, making it the table's text
                // primary key.
                _columnsSupportInboxEntity.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                _columnsSupportInboxEntity.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
                _columnsSupportInboxEntity.put("rating", TableInfo.Column("rating", "TEXT", false, 0, null, 1))
                _columnsSupportInboxEntity.put("description", TableInfo.Column("description", "TEXT", false, 0, null, 1))
                _columnsSupportInboxEntity.put("datetime", TableInfo.Column("datetime", "INTEGER", false, 0, null, 1))
                _columnsSupportInboxEntity.put("zendeskStatus", TableInfo.Column("zendeskStatus", "TEXT", false, 0, null, 1))
                _columnsSupportInboxEntity.put("read", TableInfo.Column("read", "INTEGER", false, 0, null, 1))
                _columnsSupportInboxEntity.put("showRating", TableInfo.Column("showRating", "INTEGER", false, 0, null, 1))
                _columnsSupportInboxEntity.put("customerId", TableInfo.Column("customerId", "TEXT", false, 0, null, 1))
                _columnsSupportInboxEntity.put("rideID", TableInfo.Column("rideID", "TEXT", false, 0, null, 1))
                val _infoSupportInboxEntity: TableInfo = TableInfo("support_inbox_entity", _columnsSupportInboxEntity, LinkedHashSet(), LinkedHashSet())
                val _existingSupportInboxEntity: TableInfo = TableInfo.read(connection, "support_inbox_entity")
                if (!_infoSupportInboxEntity.equals(_existingSupportInboxEntity)) {
                    return RoomOpenDelegate.ValidationResult(false,
                            ("support_inbox_entity(me.com.bravono.v2.ui.sideMenu.helpcenter.db.SupportInboxEntity).\n"
                                    + " Expected:\n" + _infoSupportInboxEntity + "\n"
                                    + " Found:\n" + _existingSupportInboxEntity))
                }
                // Reached only when all three tables matched their expected layouts.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    // Tracks changes to the three tables.
    protected override fun createInvalidationTracker(): InvalidationTracker {
        // No shadow tables and no views exist in this schema, so both maps stay empty.
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // Only the three tables named here can be observed; a new table must be added to this
        // list.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "inbox_entity", "help_center_entity", "support_inbox_entity")
    }

    // Clears the three tables.
    override fun clearAllTables() {
        // The false flag matches the empty foreign key sets used in validation; room_master_table
        // is not in the list, so the identity hash survives a clear.
        super.performClear(false, "inbox_entity", "help_center_entity", "support_inbox_entity")
    }

    // Maps each DAO class to the classes its implementation requires.
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        // Keyed by DAO interface; each value is the list of converter classes reported by that
        // DAO's implementation, which Room checks against converters supplied when the database is
        // built.
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(InboxEntityDao::class, InboxEntityDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(HelpCenterDao::class, HelpCenterDaoImpl.create())
        _typeConvertersMap.put(SupportInboxDao::class, SupportInboxDaoImpl.create())
        return _typeConvertersMap
    }

    // No auto-migration specs.
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        // Returned empty, so Room needs no spec instances.
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    // No auto-migrations.
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // Returned empty, so no automatic migrations are registered for this database.
        val autoMigrations: MutableList<Migration> = mutableListOf()
        return autoMigrations
    }

    /**
     * Returns the same InboxEntityDao_Impl on every call for this database instance.
     */
    override fun getInboxEntityDao(): InboxEntityDao = inboxEntityDao.value

    override fun getHelpCenterDao(): HelpCenterDao = helpCenterDao.value

    override fun getSupportInboxDao(): SupportInboxDao = supportInboxDao.value

    /**
     * Each DAO receives this database so its queries run on the same connection pool and tracker.
     */
    private fun createInboxEntityDao(): InboxEntityDao_Impl = InboxEntityDao_Impl(this)

    private fun createHelpCenterDao(): HelpCenterDaoImpl = HelpCenterDaoImpl(this)

    private fun createSupportInboxDao(): SupportInboxDaoImpl = SupportInboxDaoImpl(this)
}
