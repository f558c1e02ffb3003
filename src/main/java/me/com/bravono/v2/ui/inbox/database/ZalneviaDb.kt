/*
 * Declares the Room database that holds the inbox, help center and support inbox tables, and hands
 * out one shared instance of it. getInstance builds it lazily through createDatabase, which opens
 * the file on disk, registers the chain of schema migrations and allows queries on the main
 * thread. When a device opens an older file, Room runs the registered steps in order from the
 * stored version up to 9; a file at version 5, for example, runs 5→6, 6→7, 7→8 and 8→9. If no
 * chain of steps reaches 9, the tables are dropped and recreated.
 */
package me.com.bravono.v2.ui.inbox.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.HelpCenterDao
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.HelpCenterEntity
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.SupportInboxDao
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.SupportInboxEntity

/**
 * Raising version needs a new Migration from the old number, added to the builder; without one,
 * the destructive fallback erases the stored rows on upgrade.
 */
@Database(
    entities = [InboxEntity::class, HelpCenterEntity::class, SupportInboxEntity::class],
    version = 9,
    exportSchema = true
)
abstract class ZalneviaDb : RoomDatabase() {

    abstract fun getInboxEntityDao(): InboxEntityDao
    abstract fun getHelpCenterDao(): HelpCenterDao
    abstract fun getSupportInboxDao(): SupportInboxDao

    companion object {

        @Volatile
        private var instance: ZalneviaDb? = null

        private val migration1To2: Migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite rejects adding a NOT NULL column without a non-null default, because
                // existing rows need a value; the empty-string default fills them in.
                db.execSQL(
                    "ALTER TABLE inbox_entity ADD COLUMN state TEXT NOT NULL DEFAULT ''"
                )
                db.execSQL(
                    "ALTER TABLE inbox_entity ADD COLUMN voucherCode TEXT NOT NULL DEFAULT ''"
                )
            }
        }

        private val migration2To3: Migration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // This table text must match what Room derives from HelpCenterEntity, column types
                // and nullability included, or Room's schema check fails when the migrated
                // database opens.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `help_center_entity` " +
                            "(`id` INTEGER NOT NULL," +
                            "`helpCenterJson` TEXT NOT NULL, " +
                            "PRIMARY KEY(`id`))"
                )
            }
        }

        private val migration3To4: Migration = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Only id is NOT NULL here, so the other fields must stay nullable in
                // SupportInboxEntity for Room's schema check to pass after this step.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `support_inbox_entity` " +
                            "(`reportIssueId` TEXT," +
                            "`id` TEXT  NOT NULL," +
                            "`title` TEXT," +
                            "`rating` TEXT," +
                            "`description` TEXT," +
                            "`datetime` INTEGER," +
                            "`zendeskStatus` TEXT," +
                            "`read` INTEGER," +
                            "`showRating` INTEGER," +
                            "`customerId` TEXT, " +
                            "PRIMARY KEY(`id`))"
                )
            }
        }

        private val migration4To5: Migration = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "ALTER TABLE inbox_entity ADD COLUMN deepLink TEXT NOT NULL DEFAULT ''"
                )
            }
        }

        private val migration5To6: Migration = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The column has no NOT NULL constraint, so existing rows get null and no default
                // is needed.
                db.execSQL("ALTER TABLE support_inbox_entity ADD COLUMN rideID TEXT")
            }
        }

        /**
         * Adds the five voucher text and visibility columns to inbox_entity,
         * each defaulting to an empty string.
         */
        private val migration6To7: Migration = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE inbox_entity ADD COLUMN voucherTitleEn TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE inbox_entity ADD COLUMN voucherTitleAr TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE inbox_entity ADD COLUMN voucherBodyEn TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE inbox_entity ADD COLUMN voucherBodyAr TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE inbox_entity ADD COLUMN visibility TEXT NOT NULL DEFAULT ''")
            }
        }

        private val migration7To8 = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The column is nullable, so rows already stored get null here.
                db.execSQL("ALTER TABLE inbox_entity ADD COLUMN voucherAutoApply INTEGER")
            }
        }

        private val migration8To9 = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE inbox_entity ADD COLUMN campaignIdentifier TEXT NOT NULL DEFAULT ''")
            }
        }

        fun getInstance(context: Context): ZalneviaDb {
            // Double-checked locking over the volatile field: the second read inside the lock
            // keeps two threads from each building a database.
            return getCurrentInstance() ?: synchronized(this) {
                getCurrentInstance() ?: createDatabase(context).also {
                    setInstance(it)
                }
            }
        }

        fun getCurrentInstance(): ZalneviaDb? {
            return instance
        }

        private fun createDatabase(context: Context): ZalneviaDb {
            // When called from getInstance, the lock is already held; the monitor is reentrant, so
            // this inner synchronized does not block. allowMainThreadQueries below lets the
            // repository's plain count methods run on any calling thread.
            return synchronized(this) {
                // "zalnevia_db" is the file name on disk, and changing it opens a separate, empty
                // database.
                Room.databaseBuilder(
                    context.applicationContext,
                    ZalneviaDb::class.java,
                    "zalnevia_db"
                )
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .addMigrations(
                        migration1To2,
                        migration2To3,
                        migration3To4,
                        migration4To5,
                        migration5To6,
                        migration6To7,
                        migration7To8,
                        migration8To9
                    )
                    .build()

            }
        }

        /**
         * This is public and accepts null; after the field is cleared, the next getInstance call
         * builds a new database object.
         */
        fun setInstance(database: ZalneviaDb?) {
            instance = database
        }
    }
}
