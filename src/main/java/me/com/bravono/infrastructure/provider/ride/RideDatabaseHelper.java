package me.com.bravono.infrastructure.provider.ride;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the "rides" table behind RideProvider.
 */
public class RideDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "rides.db";
    private static final int DATABASE_VERSION = 1;

    public RideDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE rides ("
                + RideContract.RideColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + RideContract.RideColumns.RIDE_DATE + " INTEGER, "
                + RideContract.RideColumns.RIDE_DATE_MONTH + " TEXT, "
                + RideContract.RideColumns.RIDE_DATE_YEAR + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS rides");
        onCreate(db);
    }
}
