/*
 * Opens the app's SQLite database file and builds or migrates its schema. Android calls onCreate
 * for a new file and onUpgrade when the stored version is below 21. Each record class owns its own
 * table's DDL, and this helper only calls it in order. The public upgraded flag tells callers that
 * a migration ran while this helper was in use.
 */
package me.com.bravono.infrastructure.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import me.com.bravono.application.EasyApp;
import me.com.bravono.infrastructure.service.utils.core.DebugLog;

public class BravoNoOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "bravono.db";
	private static final int DATABASE_VERSION = 21;

	public boolean upgraded = false;

	BravoNoOpenHelper() {
		super(EasyApp.getApp(), DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		CreditCardRecord.createTable(db);
		HyperPayCardRecord.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		DebugLog.showDebug(EasyApp.getApp(), "Database upgrade: %d -> %d", oldVersion, newVersion);
		// Set before the migrations run, so it stays true even if one of them throws.
		upgraded = true;

		CreditCardRecord.onUpgrade(db, oldVersion, newVersion);
		HyperPayCardRecord.upgradeTable(db, oldVersion, newVersion);

		// Any database older than version 16 loses these two tables, whatever the target version
		// is.
		if (oldVersion < 16) {
			db.execSQL("DROP TABLE IF EXISTS geohashes");
			db.execSQL("DROP TABLE IF EXISTS area");
		}
	}
}
