package me.com.bravono.v2.ui.inbox.database

import L2.b
import androidx.room.C_2
import androidx.room.InvalidationTracker
import androidx.room.util.n_2
import kotlin.reflect.KClass
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.HelpCenterDao
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.HelpCenterDaoImpl
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.SupportInboxDao
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.SupportInboxDaoImpl

class ZalneviaDb_Impl() : ZalneviaDb() {
    /**
     * Kotlin's default lazy is synchronized, so each DAO is built once on first access and reused,
     * even if first accessed from several threads.
     */
    private val inboxEntityDao = lazy { createInboxEntityDao() }
    private val helpCenterDao = lazy { createHelpCenterDao() }
    private val supportInboxDao = lazy { createSupportInboxDao() }

    // Describes how to create, drop and validate the schema at version 9.
    protected override fun u(): C_2 {
        // The first hash literal is the same value written into room_master_table when the schema
        // is created; a schema change has to update both.
        val _openDelegate = object : C_2(9, "64620545f2a6eccab577abf15c38bea1", "b5552937bc607228c75b184034a6d49e") {
            // Creates the schema tables and records the identity hash.
            override fun a(connection: b) {
                // Each column here is mirrored in the validation map, so a change to one without
                // the other makes validation report a mismatch.
                L2.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `inbox_entity` (`bladeOrMoEngageId` TEXT NOT NULL, `campaignIdentifier` TEXT NOT NULL, `type` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `url` TEXT NOT NULL DEFAULT '', `receivedTime` INTEGER NOT NULL, `expiryTime` INTEGER NOT NULL, `userId` TEXT NOT NULL, `read` INTEGER NOT NULL, `receivedFrom` INTEGER NOT NULL, `state` TEXT NOT NULL, `voucherCode` TEXT NOT NULL, `deepLink` TEXT NOT NULL, `voucherTitleEn` TEXT NOT NULL, `voucherTitleAr` TEXT NOT NULL, `voucherBodyEn` TEXT NOT NULL, `voucherBodyAr` TEXT NOT NULL, `visibility` TEXT NOT NULL, `voucherAutoApply` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                L2.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `help_center_entity` (`helpCenterJson` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                L2.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `support_inbox_entity` (`reportIssueId` TEXT, `id` TEXT NOT NULL, `title` TEXT, `rating` TEXT, `description` TEXT, `datetime` INTEGER, `zendeskStatus` TEXT, `read` INTEGER, `showRating` INTEGER, `customerId` TEXT, `rideID` TEXT, PRIMARY KEY(`id`))")
                L2.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE on the fixed id 42 keeps room_master_table at a single row
                // however often creation runs.
                L2.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '64620545f2a6eccab577abf15c38bea1')")
            }

            // Drops all schema tables.
            override fun b(connection: b) {
                // The tables have no foreign keys between them, so the drop order does not matter.
                L2.a_2.a(connection, "DROP TABLE IF EXISTS `inbox_entity`")
                L2.a_2.a(connection, "DROP TABLE IF EXISTS `help_center_entity`")
                L2.a_2.a(connection, "DROP TABLE IF EXISTS `support_inbox_entity`")
            }

            override fun h(connection: b) {
            }

            override fun g(connection: b) {
                this@ZalneviaDb_Impl.X(connection)
            }

            override fun f(connection: b) {
            }

            override fun i(connection: b) {
                androidx.room.util.b.a(connection)
            }

            // Compares each table's expected schema with the one found on the connection.
            override fun j(connection: b): C_2.a_2 {
                // Each entry mirrors the CREATE statement: the flag is true exactly for NOT NULL
                // columns, and only id has 1 in the fourth argument, matching its PRIMARY KEY.
                val _columnsInboxEntity: MutableMap<String, n_2.a_2> = LinkedHashMap()
                _columnsInboxEntity.put("bladeOrMoEngageId", n_2.a_2("bladeOrMoEngageId", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("campaignIdentifier", n_2.a_2("campaignIdentifier", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("type", n_2.a_2("type", "INTEGER", true, 0, null, 1))
                _columnsInboxEntity.put("title", n_2.a_2("title", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("description", n_2.a_2("description", "TEXT", true, 0, null, 1))
                // The "''" default matches DEFAULT '' on the url column; dropping either side
                // breaks the comparison.
                _columnsInboxEntity.put("url", n_2.a_2("url", "TEXT", true, 0, "''", 1))
                _columnsInboxEntity.put("receivedTime", n_2.a_2("receivedTime", "INTEGER", true, 0, null, 1))
                _columnsInboxEntity.put("expiryTime", n_2.a_2("expiryTime", "INTEGER", true, 0, null, 1))
                _columnsInboxEntity.put("userId", n_2.a_2("userId", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("read", n_2.a_2("read", "INTEGER", true, 0, null, 1))
                _columnsInboxEntity.put("receivedFrom", n_2.a_2("receivedFrom", "INTEGER", true, 0, null, 1))
                _columnsInboxEntity.put("state", n_2.a_2("state", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("voucherCode", n_2.a_2("voucherCode", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("deepLink", n_2.a_2("deepLink", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("voucherTitleEn", n_2.a_2("voucherTitleEn", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("voucherTitleAr", n_2.a_2("voucherTitleAr", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("voucherBodyEn", n_2.a_2("voucherBodyEn", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("voucherBodyAr", n_2.a_2("voucherBodyAr", "TEXT", true, 0, null, 1))
                _columnsInboxEntity.put("visibility", n_2.a_2("visibility", "TEXT", true, 0, null, 1))
                // The only nullable column in inbox_entity, so its flag is false.
                _columnsInboxEntity.put("voucherAutoApply", n_2.a_2("voucherAutoApply", "INTEGER", false, 0, null, 1))
                _columnsInboxEntity.put("id", n_2.a_2("id", "INTEGER", true, 1, null, 1))
                // Both sets are empty because the shown CREATE statements declare no foreign keys
                // or indices.
                val _infoInboxEntity: n_2 = n_2("inbox_entity", _columnsInboxEntity, LinkedHashSet(), LinkedHashSet())
                val _existingInboxEntity: n_2 = n_2.e.a(connection, "inbox_entity")
                // Validation stops at the first mismatching table, so later tables go unchecked;
                // the message names the entity class and prints both descriptions.
                if (!_infoInboxEntity.equals(_existingInboxEntity)) {
                    return C_2.a_2(false,
                            ("inbox_entity(me.com.bravono.v2.ui.inbox.database.InboxEntity).\n"
                                    + " Expected:\n" + _infoInboxEntity + "\n"
                                    + " Found:\n" + _existingInboxEntity))
                }
                val _columnsHelpCenterEntity: MutableMap<String, n_2.a_2> = LinkedHashMap()
                _columnsHelpCenterEntity.put("helpCenterJson", n_2.a_2("helpCenterJson", "TEXT", true, 0, null, 1))
                // help_center_entity declares a plain INTEGER primary key without AUTOINCREMENT.
                _columnsHelpCenterEntity.put("id", n_2.a_2("id", "INTEGER", true, 1, null, 1))
                val _infoHelpCenterEntity: n_2 = n_2("help_center_entity", _columnsHelpCenterEntity, LinkedHashSet(), LinkedHashSet())
                val _existingHelpCenterEntity: n_2 = n_2.e.a(connection, "help_center_entity")
                if (!_infoHelpCenterEntity.equals(_existingHelpCenterEntity)) {
                    return C_2.a_2(false,
                            ("help_center_entity(me.com.bravono.v2.ui.sideMenu.helpcenter.db.HelpCenterEntity).\n"
                                    + " Expected:\n" + _infoHelpCenterEntity + "\n"
                                    + " Found:\n" + _existingHelpCenterEntity))
                }
                val _columnsSupportInboxEntity: MutableMap<String, n_2.a_2> = LinkedHashMap()
                _columnsSupportInboxEntity.put("reportIssueId", n_2.a_2("reportIssueId", "TEXT", false, 0, null, 1))
                // In support_inbox_entity only the TEXT id is NOT NULL; every other column accepts
                // null.
                _columnsSupportInboxEntity.put("id", n_2.a_2("id", "TEXT", true, 1, null, 1))
                _columnsSupportInboxEntity.put("title", n_2.a_2("title", "TEXT", false, 0, null, 1))
                _columnsSupportInboxEntity.put("rating", n_2.a_2("rating", "TEXT", false, 0, null, 1))
                _columnsSupportInboxEntity.put("description", n_2.a_2("description", "TEXT", false, 0, null, 1))
                _columnsSupportInboxEntity.put("datetime", n_2.a_2("datetime", "INTEGER", false, 0, null, 1))
                _columnsSupportInboxEntity.put("zendeskStatus", n_2.a_2("zendeskStatus", "TEXT", false, 0, null, 1))
                _columnsSupportInboxEntity.put("read", n_2.a_2("read", "INTEGER", false, 0, null, 1))
                _columnsSupportInboxEntity.put("showRating", n_2.a_2("showRating", "INTEGER", false, 0, null, 1))
                _columnsSupportInboxEntity.put("customerId", n_2.a_2("customerId", "TEXT", false, 0, null, 1))
                _columnsSupportInboxEntity.put("rideID", n_2.a_2("rideID", "TEXT", false, 0, null, 1))
                val _infoSupportInboxEntity: n_2 = n_2("support_inbox_entity", _columnsSupportInboxEntity, LinkedHashSet(), LinkedHashSet())
                val _existingSupportInboxEntity: n_2 = n_2.e.a(connection, "support_inbox_entity")
                if (!_infoSupportInboxEntity.equals(_existingSupportInboxEntity)) {
                    return C_2.a_2(false,
                            ("support_inbox_entity(me.com.bravono.v2.ui.sideMenu.helpcenter.db.SupportInboxEntity).\n"
                                    + " Expected:\n" + _infoSupportInboxEntity + "\n"
                                    + " Found:\n" + _existingSupportInboxEntity))
                }
                // Reached only when all three tables match.
                return C_2.a_2(true, null)
            }
        }
        return _openDelegate
    }

    // Tracks changes to the three tables.
    protected override fun t(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // These names must match the CREATE statements exactly, or changes to a misspelled table
        // are never tracked; the schema declares no views, so the view map stays empty.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "inbox_entity", "help_center_entity", "support_inbox_entity")
    }

    // Clears the three tables.
    override fun n() {
        // Lists the same three tables the tracker watches; a new table has to be added here too.
        super.d0(false, "inbox_entity", "help_center_entity", "support_inbox_entity")
    }

    // Maps each DAO class to the classes its implementation requires.
    protected override fun J(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // Keys are the DAO interfaces handed out by the getters, while the lists come from their
        // implementations.
        _typeConvertersMap.put(InboxEntityDao::class, InboxEntityDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(HelpCenterDao::class, HelpCenterDaoImpl.getRequiredConverters())
        _typeConvertersMap.put(SupportInboxDao::class, SupportInboxDaoImpl.getRequiredConverters())
        return _typeConvertersMap
    }

    // No auto-migration specs.
    override fun H(): Set<KClass<*>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<*>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    // No auto-migrations.
    override fun q(autoMigrationSpecs: Map<KClass<*>, J2.a_2>): List<J2.b> {
        val autoMigrations: MutableList<J2.b> = mutableListOf()
        return autoMigrations
    }

    override fun getInboxEntityDao(): InboxEntityDao = inboxEntityDao.value

    override fun getHelpCenterDao(): HelpCenterDao = helpCenterDao.value

    override fun getSupportInboxDao(): SupportInboxDao = supportInboxDao.value

    private fun createInboxEntityDao(): InboxEntityDao_Impl = InboxEntityDao_Impl(this)

    private fun createHelpCenterDao(): HelpCenterDaoImpl = HelpCenterDaoImpl(this)

    private fun createSupportInboxDao(): SupportInboxDaoImpl = SupportInboxDaoImpl(this)
}
