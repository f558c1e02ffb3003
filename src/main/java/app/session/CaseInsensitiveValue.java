/*
 * Wraps a string as a typed value whose equality and hash ignore letter case, so that, for
 * example, "Key" and "KEY" collide in hash-based collections. getType always reports 1, and
 * getValue returns the string as it was given.
 */
package app.session;

/**
 * The equality check and hashCode both ignore case.
 */
public final class CaseInsensitiveValue implements TypedValue2 {
    public final String value;

    public CaseInsensitiveValue(String value) {
        this.value = value;
    }

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        int h = 0;
        for (int i = 0; i < this.value.length(); i++) {
            // Folding each char to upper and then lower case mirrors equalsIgnoreCase, so equal
            // values hash alike: "ab" and "AB" both give 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(this.value.charAt(i)));
        }
        return h;
    }

    @Override
    public final boolean equals(Object obj) {
        // When the case-insensitive test fails, this falls back to Object's identity check.
        return ((obj instanceof CaseInsensitiveValue) && ((CaseInsensitiveValue) obj).value.equalsIgnoreCase(this.value)) || super.equals(obj);
    }
}
