/*
 * Stand-in for the passenger backend, for running and testing here: geometry helpers.
 * Geohash encoding/decoding (the base-32 alphabet the app's geohash utilities use) and great-circle
 * distance, so that areas, fares and driver positions are computed from the coordinates the app sends.
 */
package stubs.backend;

final class Geo {

    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";
    private static final double EARTH_RADIUS_KM = 6371.0088;

    private Geo() {
    }

    /** Encodes a position to a geohash of the given length. */
    static String encode(double lat, double lng, int precision) {
        double[] latRange = {-90.0, 90.0};
        double[] lngRange = {-180.0, 180.0};
        StringBuilder hash = new StringBuilder();
        boolean evenBit = true;
        int bit = 0;
        int ch = 0;
        while (hash.length() < precision) {
            double[] range = evenBit ? lngRange : latRange;
            double value = evenBit ? lng : lat;
            double mid = (range[0] + range[1]) / 2;
            if (value >= mid) {
                ch = (ch << 1) | 1;
                range[0] = mid;
            } else {
                ch = ch << 1;
                range[1] = mid;
            }
            evenBit = !evenBit;
            if (++bit == 5) {
                hash.append(BASE32.charAt(ch));
                bit = 0;
                ch = 0;
            }
        }
        return hash.toString();
    }

    /**
     * Decodes a geohash to the centre of its cell as {lat, lng}. Returns null for an empty hash or one
     * holding a character outside the alphabet.
     */
    static double[] decode(String geohash) {
        if (geohash == null || geohash.isEmpty()) {
            return null;
        }
        double[] latRange = {-90.0, 90.0};
        double[] lngRange = {-180.0, 180.0};
        boolean evenBit = true;
        for (char c : geohash.toLowerCase().toCharArray()) {
            int idx = BASE32.indexOf(c);
            if (idx < 0) {
                return null;
            }
            for (int n = 4; n >= 0; n--) {
                int bitN = (idx >> n) & 1;
                double[] range = evenBit ? lngRange : latRange;
                double mid = (range[0] + range[1]) / 2;
                if (bitN == 1) {
                    range[0] = mid;
                } else {
                    range[1] = mid;
                }
                evenBit = !evenBit;
            }
        }
        return new double[] {(latRange[0] + latRange[1]) / 2, (lngRange[0] + lngRange[1]) / 2};
    }

    /** Great-circle distance in kilometres. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    /** Initial bearing in degrees (0..360) from the first point towards the second. */
    static double bearing(double lat1, double lng1, double lat2, double lng2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dLng = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dLng) * Math.cos(phi2);
        double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360.0) % 360.0;
    }

    /** The point a given fraction of the way from the first point to the second (linear, short hops). */
    static double[] between(double lat1, double lng1, double lat2, double lng2, double fraction) {
        return new double[] {lat1 + (lat2 - lat1) * fraction, lng1 + (lng2 - lng1) * fraction};
    }
}
