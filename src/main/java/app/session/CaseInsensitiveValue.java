package app.session;

/**
 * The equality check ignores case, but hashCode uses the exact string.
 */
public final class CaseInsensitiveValue implements TypedValue2 {
    public final String value;

    public CaseInsensitiveValue(String str) {
        this.value = str;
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
        return this.value.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        // Falls back to identity equality for any other object.
        return ((obj instanceof CaseInsensitiveValue) && ((CaseInsensitiveValue) obj).value.equalsIgnoreCase(this.value)) || super.equals(obj);
    }
}
