/*
 * Wraps an SQLite open helper so that callers work through one object. openDatabase stores the
 * writable database in a field, and the data methods forward to it, returning -1 or null, or doing
 * nothing, while that field is still null. The create, upgrade and downgrade callbacks store the
 * database they receive and then pass this wrapper to the listener, so the listener can run SQL
 * through the wrapper during schema setup.
 */
package com.nornera.android.core.data.local.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * {@link SQLiteOpenHelper} extension that provides a wrapper for notifying a listener for database events.
 * Methods responsible for interaction with the {@link SQLiteDatabase} that this object wraps
 * validate that the database is not null.
 */
public class SQLiteDatabaseWrapper
        extends SQLiteOpenHelper
{

    /**
     * Last database obtained by an open or a schema callback; null until one of those runs.
     */
    private SQLiteDatabase database;

    /**
     * Receives schema callbacks; when null, the callbacks only store the database.
     */
    private SQLiteDatabaseListener listener;

    SQLiteDatabaseWrapper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    void setListener(SQLiteDatabaseListener listener)
    {
        this.listener = listener;
    }

    public void beginTransaction()
    {
        if(database != null)
        {
            database.beginTransaction();
        }
    }

    /**
     * Closes the stored database but keeps the reference, so a later openDatabase replaces it.
     */
    public void closeDatabase()
    {
        if(database != null)
        {
            database.close();
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs)
    {
        // -1 means no database has been stored yet, as no SQLite delete returns a negative count.
        return database != null ? database.delete(table, whereClause, whereArgs) : -1;
    }

    public int deleteAll(String tableName)
    {
        // A null where clause makes SQLite delete every row; the returned count is the number
        // removed.
        return delete(tableName, null, null);
    }

    public void endTransaction()
    {
        if(database != null)
        {
            database.endTransaction();
        }
    }

    public void execSQL(String sql)
    {
        if(database != null)
        {
            database.execSQL(sql);
        }
    }

    public SQLiteDatabase getDatabase()
    {
        return database;
    }

    public long insert(String table, ContentValues values)
    {
        return database != null ? database.insert(table, null, values) : -1;
    }

    public boolean isOpen()
    {
        // Asks the database itself, because closeDatabase leaves the field set after closing.
        return database != null && database.isOpen();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Stored before notifying, so execSQL calls the listener makes on this wrapper reach the
        // new database.
        database = db;

        if(listener != null)
        {
            listener.onCreate(this);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        database = db;

        if(listener != null)
        {
            listener.onDowngrade(this, oldVersion, newVersion);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        database = db;

        if(listener != null)
        {
            listener.onUpgrade(this, oldVersion, newVersion);
        }
    }

    public SQLiteDatabaseWrapper openDatabase()
    {
        // getWritableDatabase may first run onCreate, onUpgrade or onDowngrade, which set this
        // same field.
        database = getWritableDatabase();
        return this;
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy)
    {
        // A null limit returns every matching row.
        return query(table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy, String limit)
    {
        return database != null ? database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy,
                limit) : null;
    }

    public Cursor queryAll(String tableName)
    {
        // Null columns select all columns and null selection matches all rows.
        return query(tableName, null, null, null, null, null, null, null);
    }

    public long queryNumEntries(String tableName)
    {
        return DatabaseUtils.queryNumEntries(database, tableName);
    }

    public Cursor rawQuery(String sql)
    {
        return rawQueryWithArgs(sql, null);
    }

    public void setTransactionSuccessful()
    {
        if(database != null)
        {
            database.setTransactionSuccessful();
        }
    }

    public int update(String table, ContentValues values, String where, String[] whereArgs)
    {
        return database != null ? database.update(table, values, where, whereArgs) : -1;
    }

    Cursor rawQueryWithArgs(String sql, String[] selectionArgs)
    {
        return database != null ? database.rawQuery(sql, selectionArgs) : null;
    }
}
