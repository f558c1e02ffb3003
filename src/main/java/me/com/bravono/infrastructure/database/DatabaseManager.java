/*
 * Keeps one process-wide open helper and shares its writable database by reference counting. Each
 * getDatabase() must be paired with one release(), normally in a finally block, and the helper is
 * closed when the count drops to zero.
 */
package me.com.bravono.infrastructure.database;

import android.database.sqlite.SQLiteDatabase;

import me.com.bravono.infrastructure.service.utils.core.CrashReporter;

public class DatabaseManager {

	private final BravoNoOpenHelper helper;

	private static DatabaseManager instance;

	private int openCount;

	private DatabaseManager() {
		helper = new BravoNoOpenHelper();
	}

	/**
	 * Lazily created, and synchronized so that two threads cannot each build a helper.
	 */
	public static synchronized DatabaseManager getInstance() {
		if (null == instance) {
			instance = new DatabaseManager();
		}

		return instance;
	}

	// Closes the helper once every getDatabase() call has been released.
	public synchronized void release() {
		--openCount;

		if (openCount <= 0) {
			try {
				helper.close();
			} catch (Exception e) {
				CrashReporter.createExceptionReport(e).addMessage("Couldn't close database").report();
			}
		}
	}

	public synchronized SQLiteDatabase getDatabase() {
		// This may run onCreate or onUpgrade on first use, and it reopens the helper after
		// release() has closed it. The count only goes up once the open has succeeded.
		final SQLiteDatabase db = helper.getWritableDatabase();
		++openCount;

		return db;
	}
}
