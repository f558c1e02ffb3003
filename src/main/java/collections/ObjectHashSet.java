/*
 * Stores distinct non-null objects in one open-addressed array of power-of-two length with linear
 * probing. add and remove mask a mixed hashCode to a home slot and step forward, wrapping via the
 * mask, until they meet the element or a null, so a null always ends a probe chain. add doubles
 * the array through resize once size reaches threshold, and remove closes gaps through shiftKeys;
 * every method relies on mask equaling table.length - 1.
 */
package collections;

/**
 * A HashSet implementation with Object Keys.
 */
public final class ObjectHashSet {
    int size;
    final float loadFactor;
    int mask; // bitmask for determining index
    Object[] table; // Store Object
    int threshold; // Threshold for resize

    /**
     * Constructs an empty <code>ObjectHashSet</code> with initial capacity 16 and load factor 0.75.
     */
    public ObjectHashSet() {
        this(16, 0.75F);
    }

    public ObjectHashSet(int initialCapacity, float loadFactor) {
        this.loadFactor = loadFactor;
        // tableSizeFor rounds up to a power of two: 16 gives 1 << (32 - 28) = 16, so mask 15 and
        // threshold 12 at 0.75, while 20 gives 32.
        mask = HashUtils.tableSizeFor(initialCapacity) - 1;
        threshold = (int) (HashUtils.tableSizeFor(initialCapacity) * loadFactor);
        table = new Object[HashUtils.tableSizeFor(initialCapacity)];
    }

    static int hash(int h) {
        // The multiply pushes key bits upward and the xor folds the top half back down, because
        // the mask keeps only low bits.
        h *= 0x9e3779b9;
        return h ^ (h >>> 16);
    }

    public boolean add(Object value) {
        final Object[] tab = table;
        final int mask = this.mask;
        int slot = hash(value.hashCode()) & mask;
        Object existing = tab[slot];
        if (existing == null) {
            tab[slot] = value;
        } else {
            if (existing.equals(value)) {
                return false;
            }
            for (; ; ) {
                slot = (slot + 1) & mask;
                existing = tab[slot];
                if (existing == null) {
                    tab[slot] = value;
                    break;
                } else if (existing.equals(value)) {
                    return false;
                }
            }
        }
        // Only new elements count; with the defaults the 12th add doubles the table to 32 slots
        // with threshold 24.
        if (++size >= threshold) {
            resize();
        }
        return true;
    }

    /**
     * Returns the live array itself, nulls included.
     */
    public Object[] getTable() {
        return table;
    }

    void resize() {
        final Object[] oldTable = table;
        int oldSize = oldTable.length;
        final int newSize = oldSize << 1, newMask = newSize - 1;
        final Object[] newTable = new Object[newSize];
        Object value;
        // Moves exactly size entries, scanning downward past nulls; entries are already distinct,
        // so reinsertion needs no equals check.
        for (int i = size; i-- != 0; ) {
            while ((value = oldTable[--oldSize]) == null)
                ;
            int slot = hash(value.hashCode()) & newMask;
            if (newTable[slot] != null) {
                for (; ; ) {
                    slot = (slot + 1) & newMask;
                    if (newTable[slot] == null) {
                        break;
                    }
                }
            }
            // table still refers to oldTable here, because the fields are replaced only after
            // every entry has moved.
            newTable[slot] = table[oldSize];
        }
        this.mask = newMask;
        this.threshold = (int) (newSize * loadFactor);
        this.table = newTable;
    }

    public boolean remove(Object value) {
        final Object[] tab = table;
        final int mask = this.mask;
        int slot = hash(value.hashCode()) & mask;
        Object existing = tab[slot];
        if (existing == null) {
            return false;
        }
        if (existing.equals(value)) {
            return shiftKeys(slot, tab, mask);
        }
        for (; ; ) {
            slot = (slot + 1) & mask;
            existing = tab[slot];
            if (existing == null) {
                return false;
            }
            if (existing.equals(value)) {
                return shiftKeys(slot, tab, mask);
            }
        }
    }

    // Closes the gap left at pos by moving later entries of the probe chain back.
    boolean shiftKeys(int pos, Object[] tab, int mask) {
        size--;
        int last, slot;
        for (; ; ) {
            pos = ((last = pos) + 1) & mask;
            for (; ; ) {
                Object existing = tab[pos];
                if (existing == null) {
                    tab[last] = null;
                    return true;
                }
                slot = hash(existing.hashCode()) & mask;
                // Moves the entry when its home slot lies cyclically outside (last, pos]: with
                // mask 7, last 3 and pos 4, home 3 moves into slot 3, while home 4 stays and the
                // scan goes on.
                if (last <= pos ? (last >= slot || slot > pos) : (last >= slot && slot > pos)) {
                    break;
                }
                pos = (pos + 1) & mask;
            }
            tab[last] = tab[pos];
        }
    }
}
