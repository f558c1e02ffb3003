/*
 * Shared INSTANCE of a ConditionBase that accepts EQUALS and NOT_EQUALS, tagged with operator type
 * 3.
 */
package app.session;

import com.uxcam.internals.Operator;

/** equals / not equals. */
public final class EqualityFilter extends app.session.ConditionBase {
    public static final app.session.EqualityFilter INSTANCE = new app.session.EqualityFilter();

    public EqualityFilter() {
        super(kotlin.collections.SetsKt.setOf(new Operator[]{Operator.EQUALS, Operator.NOT_EQUALS}), 3);
    }
}
