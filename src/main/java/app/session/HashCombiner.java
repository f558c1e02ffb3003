package app.session;

/**
 * Helper that adds the hash of an int to a running hash and multiplies the sum.
 */
abstract public class HashCombiner {

    /**
     * Example: combineHash(5, 2, 31) gives (5 + 2) * 31 = 217; overflow wraps.
     */
    public static int combineHash(int nextInt, int baseHash, int multiplier) {
        return (Integer.hashCode(nextInt) + baseHash) * multiplier;
    }
}
