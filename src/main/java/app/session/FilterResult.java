/*
 * Represents an allow-or-deny outcome. The no-argument constructor allows with no reason, and the
 * other constructor denies and records the given reason, which may be null.
 */
package app.session;

import com.uxcam.internals.SkipReason;

public final class FilterResult {
    public final boolean allowed;
    public final SkipReason reason;

    public FilterResult() {
        this.allowed = true;
        this.reason = null;
    }

    public FilterResult(SkipReason denyReason) {
        this.allowed = false;
        this.reason = denyReason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterResult)) {
            return false;
        }
        FilterResult filterResult = (FilterResult) obj;
        // Reasons are compared by reference. Two results are equal only when their flags match and
        // they hold the same SkipReason instance, or both hold null.
        return this.allowed == filterResult.allowed && this.reason == filterResult.reason;
    }

    @Override
    public final int hashCode() {
        // Combines the flag and the reason with multiplier 31. A null reason adds 0, which keeps
        // the hash consistent with equals.
        int hash = Boolean.hashCode(this.allowed) * 31;
        SkipReason denyReason = this.reason;
        return hash + (denyReason == null ? 0 : denyReason.hashCode());
    }

    @Override
    public final String toString() {
        return "Result(allow=" + this.allowed + ", reason=" + this.reason + ")";
    }
}
