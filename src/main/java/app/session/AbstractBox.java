/*
 * Abstract BaseSampleBox base whose constructor passes null to its superclass; DEFAULT_VALUE is
 * zero.
 */
package app.session;

import java.util.HashSet;

public abstract class AbstractBox extends BaseSampleBox {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        HashSet set = new HashSet<>();
        set.add(14);
        set.add(15);
    }

    protected AbstractBox() {
        super(null);
    }
}
