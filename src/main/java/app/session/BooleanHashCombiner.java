package app.session;

/**
 * Helper that adds the hash of a boolean to a running hash and multiplies the sum.
 */
abstract public class BooleanHashCombiner {

    /**
     * Example: true with base 2 and multiplier 31 gives (1231 + 2) * 31 = 38223.
     */
    static public int combineHash(int baseHash, int multiplier, boolean nextBoolean) {
        return (Boolean.hashCode(nextBoolean) + baseHash) * multiplier;
    }
}
