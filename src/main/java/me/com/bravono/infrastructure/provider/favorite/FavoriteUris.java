package me.com.bravono.infrastructure.provider.favorite;

import android.content.ContentUris;
import android.net.Uri;

/**
 * Uris of the "favorites" table that FavoriteProvider serves.
 */
public final class FavoriteUris {

    public static final String AUTHORITY = "me.com.bravono.favorite";
    public static final Uri URI = Uri.parse("content://" + AUTHORITY + "/favorites");

    private FavoriteUris() {
    }

    public static final class FavoriteUriHelper {

        private FavoriteUriHelper() {
        }

        public static Uri buildUri(long id) {
            return ContentUris.withAppendedId(URI, id);
        }

        public static long getId(Uri uri) {
            return ContentUris.parseId(uri);
        }
    }
}
