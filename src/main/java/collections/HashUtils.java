package collections;

public abstract class HashUtils {

    /**
     * Returns a power of two size for the given target capacity.
     */
    public static int tableSizeFor(int capacity) {
            // Rounds up to a power of two. For example, 16 stays 16 and 17 gives 32.
            return 1 << (32 - Integer.numberOfLeadingZeros(capacity - 1));
    }

}
