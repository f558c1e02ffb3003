package app.session;

import com.uxcam.internals.Operator;

/** Numeric comparisons: equals / not equals / gt / gte / lt / lte / between. */
public final class ComparisonFilter extends app.session.ConditionBase {
    /**
     * Shared instance accepting all seven numeric operators, including between, with type 1.
     */
    public static final app.session.ComparisonFilter INSTANCE = new app.session.ComparisonFilter();

    public ComparisonFilter() {
        super(kotlin.collections.SetsKt.setOf(new Operator[]{Operator.EQUALS, Operator.NOT_EQUALS, Operator.GT, Operator.GTEQ, Operator.LT, Operator.LTEQ, Operator.BETWEEN}), 1);
    }
}
