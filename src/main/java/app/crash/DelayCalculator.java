package app.crash;

public class DelayCalculator {

    public int limit = Integer.MAX_VALUE;
    public int baseDelay = 0;

    public int scale;
    public int offset;

    public long total = 0;

    // A zero scale falls back to a default of 166.
    public long computeDelay(long timeDiff) {
        return getBaseDelay() + Math.max(scale == 0 ? 166 * 4 : 4 * scale, 1) + timeDiff;
    }

    // A zero base delay falls back to a default of 333.
    public int getBaseDelay() {
        return baseDelay == 0 ? 333 : baseDelay;
    }

    @Override
    public String toString() {
        String result = LookupStrings.decode("", 785, 15, 107) + limit;
        result = result + LookupStrings.decode("", 800, 16, 54) + baseDelay;
        result = result + LookupStrings.decode("", 816, 10, 5) + scale;
        return result + LookupStrings.decode("", 826, 14, 87) + offset;
    }
}
