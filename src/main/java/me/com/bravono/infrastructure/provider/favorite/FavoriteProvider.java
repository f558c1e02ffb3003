/*
 * Serves a favorites table through an Android content provider, either for the whole table or for
 * a single row by numeric id. A static UriMatcher turns each URI into a code. buildQuery turns
 * that code into a SqlQueryBuilder aimed at the table, adding an id filter for single-row URIs,
 * and delete and update then add the caller's selection. query builds its own SqlQueryBuilder so
 * that the collection URI can also add a count column. Writes notify observers of the URI and
 * returned cursors register for those notices, so open cursors learn of changes.
 */
package me.com.bravono.infrastructure.provider.favorite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import me.com.bravono.infrastructure.service.utils.SqlQueryBuilder;

public class FavoriteProvider extends ContentProvider {

    /**
     * Declared before the codes but still correct, because static final int constants are
     * compile-time constants that are inlined into buildUriMatcher.
     */
    private static final UriMatcher URI_MATCHER = buildUriMatcher();
    private static final int FAVORITES_CODE = 100;
    private static final int FAVORITE_ID_CODE = 101;

    /**
     * Assigned in onCreate, which the platform runs before any query or write on this provider.
     */
    private FavoriteDatabaseHelper dbHelper;

    /**
     * Shared by delete and update so both target the same rows for a given URI.
     */
    private SqlQueryBuilder buildQuery(Uri uri) {
        SqlQueryBuilder sqb = new SqlQueryBuilder();
        switch (URI_MATCHER.match(uri)) {
            case FAVORITES_CODE: {
                sqb.from("favorites");
                break;
            }
            case FAVORITE_ID_CODE: {
                long favoriteId = ((FavoriteUris.FavoriteUriHelper) null).getId(uri);
                sqb.from("favorites")
                        .where("_id = ?", String.valueOf(favoriteId));
                break;
            }
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return sqb;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The caller's selection is applied on top of the URI's table or id filter; when no rows
        // change, no notification is sent.
        int count = buildQuery(uri).where(selection, selectionArgs).delete(db);
        if (count > 0) {
            // The false third argument asks that this change not trigger a network sync.
            getContext().getContentResolver().notifyChange(uri, null, false);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case FAVORITES_CODE:
                return "vnd.android.cursor.dir/vnd.bravono.favorite.favorite";
            case FAVORITE_ID_CODE:
                return "vnd.android.cursor.item/vnd.bravono.favorite.favorite";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (URI_MATCHER.match(uri)) {
            case FAVORITES_CODE: {
                // insertOrThrow throws SQLException on failure instead of returning -1, so the
                // notification and the new row URI are produced only for a stored row.
                long id = db.insertOrThrow("favorites", null, values);
                getContext().getContentResolver().notifyChange(uri, null, false);
                return FavoriteUris.FavoriteUriHelper.buildUri(id);
            }
            // Single-row URIs are rejected here, so new rows can be inserted only through the
            // collection URI.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        dbHelper = new FavoriteDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        int match = URI_MATCHER.match(uri);

        SqlQueryBuilder sqb = new SqlQueryBuilder();
        switch (match) {
            case FAVORITES_CODE:
                // Adds a _count column computed as count(*) for collection queries only.
                sqb.from("favorites").addColumn(BaseColumns._COUNT, "count(*)");
                break;
            case FAVORITE_ID_CODE:
                long postId = ((FavoriteUris.FavoriteUriHelper) null).getId(uri);
                sqb.from("favorites")
                        .where("_id = ?", String.valueOf(postId));
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        Cursor cursor = sqb.where(selection, selectionArgs)
                .query(db, false, projection, sortOrder, null);
        // Lets notifyChange calls on this URI from insert, update or delete reach this cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = buildQuery(uri).where(selection, selectionArgs).update(db, values);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }
        return count;
    }

    private static UriMatcher buildUriMatcher() {
        // Using NO_MATCH as the root code makes unknown URIs return -1, which falls into every
        // default branch and throws UnsupportedOperationException.
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI("me.com.bravono.favorite", "favorites", FAVORITES_CODE);
        // "#" matches only a numeric segment, so a path like favorites/abc gets no match.
        matcher.addURI("me.com.bravono.favorite", "favorites/#", FAVORITE_ID_CODE);

        return matcher;
    }
}
