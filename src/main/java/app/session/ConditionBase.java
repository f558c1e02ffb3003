package app.session;

import com.uxcam.internals.Operator;

import java.util.Set;

/**
 * Schema for a filter condition: which operator group it accepts and which kind of filter it is.
 */
public abstract class ConditionBase {
    public final Set<Operator> operators;
    /**
     * Numeric kind tag; ContainsFilter and NotContainsFilter share operators and differ only here.
     */
    public final int operatorType;

    public ConditionBase(Set<Operator> operators, int operatorType) {
        this.operators = operators;
        this.operatorType = operatorType;
    }
}
