package com.nornera.android.core.data.local.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.SparseArray;

import com.nornera.android.core.communication.util.BinaryUtils;
import com.nornera.android.core.data.local.Storage;
import com.nornera.android.core.data.local.StorageEntry;
import com.nornera.android.core.log.Logger;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Data layer logic for persisting events information on the sqlite database of the device.
 */
public class DatabaseStorage
        implements Storage, SQLiteDatabaseListener
{

    private static final String TAG = Logger.makeTag(DatabaseStorage.class);

    /**
     * The events table is trimmed down to this number of rows.
     */
    private int maxRows;

    /**
     * Events aggregated in this object will be bulk-flushed when the number of distinct event ids reaches this limit.
     */
    private int maxEntries;

    /**
     * In-memory storage for the events that have not been flushed to the database.
     */
    SparseArray<StorageEntry> entries;

    /**
     * Shared helper that counts opens, so every openDatabase call here must be matched by
     * closeDatabase or the idle close never fires.
     */
    private LazyCloseSQLiteOpenHelper openHelper;

    /**
     * Constructs a {@link Storage}.
     *
     * @param openHelper The Helper responsible for the opening and closing of the database.
     * @param maxRows The maximum amount of records kept by this database after trimming.
     * @param maxEntries The maximum amount of event ids to be held in the entry storage.
     */
    public DatabaseStorage(LazyCloseSQLiteOpenHelper openHelper, int maxRows, int maxEntries)
    {
        this.openHelper = openHelper;
        // Registering as listener makes the helper's schema callbacks create or recreate the
        // events table through this class.
        this.openHelper.setDatabaseListener(this);
        this.entries = new SparseArray<>();
        this.maxRows = maxRows;
        this.maxEntries = maxEntries;
    }

    /**
     * Drops the table and calls {@link #onCreate(SQLiteDatabaseWrapper)}.
     */
    private void recreateTable(SQLiteDatabaseWrapper db)
    {
        try
        {
            db.execSQL("DROP TABLE IF EXISTS events");
            onCreate(db);
        }
        catch(Throwable ex)
        {
            openHelper.onUnexpectedError(ex);
        }
    }

    /**
     * Clears all values on the event storage.
     */
    private void clearEntries()
    {
        entries.clear();
    }

    private void deleteAllEvents()
    {
        SQLiteDatabaseWrapper db = openHelper.openDatabase();
        if(db != null)
        {
            try
            {
                db.deleteAll("events");
            }
            finally
            {
                openHelper.closeDatabase();
            }
        }
    }

    private boolean isFull()
    {
        // Counts distinct event ids, not events. With maxEntries 10, ten different ids trigger a
        // flush, but any number of inserts under one id never do.
        return entries.size() >= maxEntries;
    }

    private Cursor queryAllEvents()
    {
        SQLiteDatabaseWrapper db = openHelper.openDatabase();
        if(db == null)
        {
            return null;
        }
        else
        {
            try
            {
                return db.queryAll("events");
            }
            finally
            {
                // This only releases the reference. The connection stays open until the idle task
                // finds no references, so the returned cursor is still readable.
                openHelper.closeDatabase();
            }
        }
    }

    /**
     * Completely removes all events from the database.
     *
     * @see Storage#clean()
     */
    @Override
    public synchronized void clean()
    {
        try
        {
            deleteAllEvents();
            clearEntries();
        }
        catch(Throwable ex)
        {
            openHelper.onUnexpectedError(ex);
        }
    }

    /**
     * {@inheritDoc}
     * <p/>
     * The in-memory events are first flushed to the database, then every stored event is read
     * and afterwards deleted from the database.
     */
    @Override
    public synchronized SparseArray<StorageEntry> dump()
    {
        Cursor cursor = null;
        SparseArray<StorageEntry> storage = null;

        try
        {
            storage = new SparseArray<>();
            // Flushing first puts in-memory events into the table, so the query returns them and
            // deleteAllEvents removes them with the rest.
            flushEntries();
            cursor = queryAllEvents();

            if(cursor != null)
            {
                // getColumnIndex returns -1 for a missing column, so the reads below depend on the
                // schema from onCreate.
                int eventIdColumn = cursor.getColumnIndex("event_id");
                int timestampColumn = cursor.getColumnIndex("timestamp");
                int eventValuesColumn = cursor.getColumnIndex("event_values");

                while(cursor.moveToNext())
                {
                    int eventId = cursor.getInt(eventIdColumn);
                    long timestamp = cursor.getLong(timestampColumn);
                    byte[] eventValues = cursor.getBlob(eventValuesColumn);

                    // Rows are grouped by event id; one entry collects every timestamp and value
                    // map stored for that id.
                    StorageEntry entry = storage.get(eventId);
                    if(entry == null)
                    {
                        entry = new StorageEntry();
                        storage.put(eventId, entry);
                    }
                    Map<String, Serializable> values = (Map<String, Serializable>) BinaryUtils.fromByteArray(
                            eventValues);
                    entry.add(timestamp, values);
                }
            }

            // Remove from table, so values don't get duplicated
            deleteAllEvents();
        }
        catch(Throwable ex)
        {
            openHelper.onUnexpectedError(ex);
            // On any failure the caller gets null rather than a partial map. If the failure comes
            // before deleteAllEvents, the rows stay in the table for a later dump.
            storage = null;
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
        }

        return storage;
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Events are first inserted on the in-memory event storage.
     * When this grows to the defined limit, it is flushed to the database (bulk insert).
     */
    @Override
    public synchronized boolean insert(int eventId, Map<String, Serializable> values)
    {
        StorageEntry entry = entries.get(eventId);
        if(entry == null)
        {
            entry = new StorageEntry();
            entries.put(eventId, entry);
        }
        // The timestamp is taken at insert time, not at flush time, so trimming by timestamp
        // follows the original event order.
        entry.add(System.currentTimeMillis(), values);

        if(isFull())
        {
            flushEntries();
        }

        // Always true: a flush failure is only reported through the error handler and never
        // reaches the caller.
        return true;
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Should create the events table.
     */
    @Override
    public synchronized void onCreate(SQLiteDatabaseWrapper db)
    {
        try
        {
            // _id is the key used by the trim statement; event_values holds the serialized value
            // map.
            db.execSQL("CREATE TABLE events(_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, event_id INTEGER NOT NULL, event_values BLOB); ");
        }
        catch(Throwable ex)
        {
            openHelper.onUnexpectedError(ex);
        }
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Creates a new events table to replace the current one, deleting all data that was in it.
     */
    @Override
    public synchronized void onDowngrade(SQLiteDatabaseWrapper db, int oldVersion, int newVersion)
    {
        recreateTable(db);
    }

    /**
     * {@inheritDoc}
     * <p/>
     * Creates a new events table to replace the current one, deleting all data that was in it.
     */
    @Override
    public synchronized void onUpgrade(SQLiteDatabaseWrapper db, int oldVersion, int newVersion)
    {
        recreateTable(db);
    }

    /**
     * When events exceed the defined limit, they will be trimmed in order to save space.
     * This method will delete the amount of rows in the table that exceed the limit.
     */
    @Override
    public synchronized void trim()
    {
        try
        {
            SQLiteDatabaseWrapper db = openHelper.openDatabase();
            if(db == null)
            {
                return;
            }

            try
            {
                long numEntries = db.queryNumEntries("events");
                if(numEntries > maxRows)
                {
                    // For example, with 1200 rows and maxRows 1000, the 200 rows with the oldest
                    // timestamps are deleted.
                    final long nToDelete = numEntries - maxRows;
                    String trim = buildTrimStatement(nToDelete);
                    db.execSQL(trim);
                }
            }
            finally
            {
                openHelper.closeDatabase();
            }
        }
        catch(Throwable ex)
        {
            openHelper.onUnexpectedError(ex);
        }
    }

    /**
     * Constructs the ContentValues object to be inserted on the database.
     */
    private ContentValues toContentValues(int eventId, Map<String, Serializable> values, long timestamp)
            throws IOException
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("event_id", eventId);
        contentValues.put("timestamp", timestamp);
        byte[] blob = BinaryUtils.toByteArray(values);
        contentValues.put("event_values", blob);
        return contentValues;
    }

    /**
     * Flush all events from the in-memory event storage to the database (bulk insert).
     */
    private void flushEntries()
    {
        // Iterates over a copy. The live array is cleared afterwards even if some inserts failed,
        // so those events are dropped after being reported.
        SparseArray<StorageEntry> entries = this.entries.clone();

        for(int i = 0; i < entries.size(); i++)
        {
            int eventId = entries.keyAt(i);
            StorageEntry entry = entries.get(eventId);
            flushEntry(eventId, entry);
        }

        clearEntries();
    }

    /**
     * Flush events from the in-memory event storage with the informed event id to the database (bulk insert).
     */
    private void flushEntry(int eventId, StorageEntry entry)
    {
        List<Map<String, Serializable>> valuesList = entry.getValuesList();
        for(int i = 0; i < valuesList.size(); i++)
        {
            // Each value map becomes its own row, carrying the timestamp recorded when it was
            // inserted (taken by position, so equal maps keep their own times).
            insertEvent(eventId, valuesList.get(i), entry.getTimestampsList().get(i));
        }
    }

    /**
     * Opens and releases the helper once per row. A null database means the event is skipped
     * without a report.
     */
    private void insertEvent(int eventId, Map<String, Serializable> values, long timestamp)
    {
        try
        {
            SQLiteDatabaseWrapper db = openHelper.openDatabase();
            if(db == null)
            {
                return;
            }

            try
            {
                db.insert("events", toContentValues(eventId, values, timestamp));
            }
            finally
            {
                openHelper.closeDatabase();
            }
        }
        catch(Throwable ex)
        {
            openHelper.onUnexpectedError(ex);
        }
    }

    /**
     * Constructs a statement that deletes the N oldest rows in the table.
     *
     * @param nToDelete The number of rows to be deleted.
     */
    String buildTrimStatement(long nToDelete)
    {
        // With nToDelete 200 this yields "DELETE FROM events WHERE _id IN (SELECT _id FROM events
        // ORDER BY timestamp ASC LIMIT 200);".
        String selectIdQuery = "SELECT _id FROM events ORDER BY timestamp ASC LIMIT " + nToDelete;
        return String.format("DELETE FROM %s WHERE %s IN (" + selectIdQuery + ");", "events", "_id");
    }
}
