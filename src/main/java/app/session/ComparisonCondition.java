/*
 * Defines a shared condition that accepts seven operators, the six comparisons plus BETWEEN, and
 * passes that set and the integer 2 to ConditionBase.
 */
package app.session;

import com.uxcam.internals.Operator;

public final class ComparisonCondition extends ConditionBase {
    public static final ComparisonCondition INSTANCE = new ComparisonCondition();

    public ComparisonCondition() {
        super(kotlin.collections.SetsKt.setOf(new Operator[]{Operator.EQUALS, Operator.NOT_EQUALS, Operator.GT, Operator.GTEQ, Operator.LT, Operator.LTEQ, Operator.BETWEEN}), 2);
    }
}
