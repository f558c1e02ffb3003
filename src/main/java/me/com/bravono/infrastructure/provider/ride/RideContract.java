package me.com.bravono.infrastructure.provider.ride;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Uris and columns of the "rides" table that RideProvider serves.
 */
public final class RideContract {

    public static final String AUTHORITY = "me.com.bravono.ride";

    private RideContract() {
    }

    public static final class RideColumns implements BaseColumns {
        public static final String RIDE_DATE = "ride_date";
        public static final String RIDE_DATE_MONTH = "ride_date_month";
        public static final String RIDE_DATE_YEAR = "ride_date_year";

        public static final String[] PROJECTION = {_ID, RIDE_DATE, RIDE_DATE_MONTH, RIDE_DATE_YEAR};

        private RideColumns() {
        }
    }

    public static final class RideUri {
        public static final Uri URI = Uri.parse("content://" + AUTHORITY + "/rides");

        private RideUri() {
        }

        public static Uri buildRideUri(long id) {
            return ContentUris.withAppendedId(URI, id);
        }

        public static long getRideId(Uri uri) {
            return ContentUris.parseId(uri);
        }
    }
}
