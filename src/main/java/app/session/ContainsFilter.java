/*
 * Shared INSTANCE of a ConditionBase that accepts CONTAINS and NOT_CONTAINS, tagged with operator
 * type 4.
 */
package app.session;

import com.uxcam.internals.Operator;

/** String "contains" / "not contains". */
public final class ContainsFilter extends app.session.ConditionBase {
    public static final app.session.ContainsFilter INSTANCE = new app.session.ContainsFilter();

    public ContainsFilter() {
        super(kotlin.collections.SetsKt.setOf(new Operator[]{Operator.CONTAINS, Operator.NOT_CONTAINS}), 4);
    }
}
