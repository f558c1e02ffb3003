/*
 * Shared INSTANCE of a ConditionBase with the same CONTAINS and NOT_CONTAINS set as
 * ContainsFilter, but tagged with operator type 5.
 */
package app.session;

import com.uxcam.internals.Operator;

/** String "contains" / "not contains". */
public final class NotContainsFilter extends app.session.ConditionBase {
    public static final app.session.NotContainsFilter INSTANCE = new app.session.NotContainsFilter();

    public NotContainsFilter() {
        super(kotlin.collections.SetsKt.setOf(new Operator[]{Operator.CONTAINS, Operator.NOT_CONTAINS}), 5);
    }
}
