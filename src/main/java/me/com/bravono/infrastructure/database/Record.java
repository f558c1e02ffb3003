/*
 * Base class for record types, with helpers that begin a transaction or close a cursor. Both skip
 * null arguments and send any exception to CrashReporter instead of throwing it, so callers can
 * use them in finally blocks.
 */
package me.com.bravono.infrastructure.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

import me.com.bravono.infrastructure.service.utils.core.CrashReporter;

public class Record implements Serializable {
    
	public static void beginTransaction(SQLiteDatabase db) {
		try {
			if (db != null)
				db.beginTransaction();
		} catch (Exception ex) {
			// The database path is added to the report to show which file failed.
			CrashReporter.createExceptionReport(ex).addMessage("db=" + db.getPath()).report();
		}
	}
	
	public static void closeCursor(Cursor cursor) {
		try {
			if (cursor != null)
				cursor.close();
		} catch (Exception ex) {
			CrashReporter.createExceptionReport(ex).report();
		}
	}
}
