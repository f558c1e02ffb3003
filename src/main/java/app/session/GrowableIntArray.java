/*
 * Stores ints by index in an array that grows on demand. Integer.MIN_VALUE marks slots that were
 * never set, which is why set rejects that value.
 */
package app.session;

import java.util.Arrays;

public final class GrowableIntArray {
    // Integer.MIN_VALUE marks an empty slot
    public int[] values;

    public GrowableIntArray() {
        int[] initial = new int[128];
        this.values = initial;
        Arrays.fill(initial, Integer.MIN_VALUE);
    }

    public final void set(int index, int value) {
        if (value == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("This implementation can not store -2147483648");
        }
        int[] current = this.values;
        // Growth jumps to index plus 128. Setting index 200 on the first 128 slots gives 328
        // slots, and slots 128 to 327 are filled as empty before the write.
        if (current.length <= index) {
            int[] grown = new int[index + 128];
            System.arraycopy(current, 0, grown, 0, current.length);
            Arrays.fill(grown, this.values.length, grown.length, Integer.MIN_VALUE);
            this.values = grown;
        }
        int[] target = this.values;
        target[index] = value;
    }
}
