/*
 * Serves the rides SQLite table through the content-provider API, routing each call by matching
 * its URI against a directory pattern and a numeric single-row pattern. Insert accepts only the
 * directory URI. Update and delete share buildRideQuery, which narrows a single-row URI to that
 * row's _id before the caller's selection is added. Writes notify observers of the URI they were
 * given, but only when something changed, and query cursors register on their URI so those
 * notifications reach them. Unknown URIs throw UnsupportedOperationException from insert, update,
 * delete, query and getType.
 */
package me.com.bravono.infrastructure.provider.ride;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import me.com.bravono.infrastructure.service.utils.SqlQueryBuilder;

/**
 * Content provider for the "rides" table under the me.com.bravono.ride authority. It serves a
 * directory URI ("rides") and a single-row URI ("rides/#").
 */
public class RideProvider extends ContentProvider {

	/**
	 * Match codes returned by URI_MATCHER: RIDES_CODE stands for the whole table and RIDE_ID_CODE
	 * for a single row.
	 */
	private static final int RIDES_CODE = 200;
	private static final int RIDE_ID_CODE = 201;

	/**
	 * Built once when the class loads and shared by all instances; any URI not registered matches
	 * as UriMatcher.NO_MATCH and falls into the unknown-URI branches.
	 */
	private static final UriMatcher URI_MATCHER = createUriMatcher();

	private RideDatabaseHelper dbHelper;

	@Override
	public boolean onCreate() {
		// Only the helper is built here; each call gets its database afterwards through
		// getWritableDatabase or getReadableDatabase.
		dbHelper = new RideDatabaseHelper(getContext());
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		int matchValue = URI_MATCHER.match(uri);
		if (matchValue == RIDES_CODE) {
			// insertOrThrow raises an SQLException rather than returning -1 when the row can't be
			// inserted, so a failed insert never reaches the notification below.
			long id = db.insertOrThrow("rides", null, values);
			Context context = getContext();
			ContentResolver contentResolver = context.getContentResolver();
			// Notifies observers of the directory URI; the false syncToNetwork argument keeps the
			// notification local.
			contentResolver.notifyChange(uri, null, false);
			// Returns a row URI that RideContract builds from the id SQLite assigned to the new
			// row.
			return RideContract.RideUri.buildRideUri(id);
		} else {
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// buildRideQuery throws on an unknown URI before any row is touched; for rides/5 the
		// builder already carries the _id = 5 filter when the caller's selection is added.
		SqlQueryBuilder query = buildRideQuery(uri);
		int deletedRows = query.where(selection, selectionArgs).delete(db);
		// No notification is sent when nothing was deleted, so cursors registered in query are not
		// woken for a no-op.
		if (deletedRows > 0) {
			Context context = getContext();
			ContentResolver contentResolver = context.getContentResolver();
			contentResolver.notifyChange(uri, null, false);
		}
		return deletedRows;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		SqlQueryBuilder query = buildRideQuery(uri);
		// Same routing as delete: an id URI arrives with its _id filter already set, and observers
		// are notified only if at least one row changed.
		int updatedRows = query.where(selection, selectionArgs).update(db, values);
		if (updatedRows > 0) {
			Context context = getContext();
			ContentResolver contentResolver = context.getContentResolver();
			contentResolver.notifyChange(uri, null, false);
		}
		return updatedRows;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		int matchValue = URI_MATCHER.match(uri);
		SqlQueryBuilder queryBuilder = new SqlQueryBuilder();
		if (matchValue == RIDES_CODE) {
			// the directory query also exposes the row count as "_count"
			queryBuilder.table("rides").map("_count", "count(*)");
		} else if (matchValue == RIDE_ID_CODE) {
            // The # pattern matches only digits, so a URI such as rides/abc never reaches this
            // parse.
            long rideId = RideContract.RideUri.getRideId(uri);
			queryBuilder.table("rides")
                    .where("_id = ?", String.valueOf(rideId));
        } else {
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        }


		// The caller's selection is layered on top of the table and any id filter chosen above.
		Cursor cursor = queryBuilder.where(selection, selectionArgs).query(db, false, projection, sortOrder, null);
		Context context = getContext();
		ContentResolver contentResolver = context.getContentResolver();
		// Registering the cursor on the requested URI lets the notifyChange calls in insert,
		// update and delete reach its observers.
		cursor.setNotificationUri(contentResolver, uri);

		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		int matchValue = URI_MATCHER.match(uri);
		if (matchValue == RIDES_CODE) {
			// The MIME types tell a multi-row directory apart from a single row.
			return "vnd.android.cursor.dir/vnd.bravono.ride.ride";
		} else if (matchValue == RIDE_ID_CODE) {
			return "vnd.android.cursor.item/vnd.bravono.ride.ride";
		} else {
			throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
	}

	/**
	 * Maps a URI onto the rides table plus an optional _id filter for update and delete; unlike
	 * query, it adds no _count column.
	 */
	private SqlQueryBuilder buildRideQuery(Uri uri) {
		SqlQueryBuilder rideQuery = new SqlQueryBuilder();
		int matchValue = URI_MATCHER.match(uri);

        long rideId;
        switch (matchValue) {
            case RIDES_CODE:
                rideQuery.table("rides");
                break;
            case RIDE_ID_CODE:
                rideId = RideContract.RideUri.getRideId(uri);
                rideQuery.table("rides")
                        .where("_id = ?", String.valueOf(rideId));
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
		
		return rideQuery;
	}

	private static UriMatcher createUriMatcher() {
		UriMatcher builder = new UriMatcher(UriMatcher.NO_MATCH);
        // # matches one numeric path segment, so "rides/12" maps to RIDE_ID_CODE and "rides" maps
        // to RIDES_CODE.
        builder.addURI("me.com.bravono.ride", "rides", RIDES_CODE);
        builder.addURI("me.com.bravono.ride", "rides/#", RIDE_ID_CODE);

        return builder;
	}
}
