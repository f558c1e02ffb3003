/*
 * Matches a session summary's crash flag against an expected value using only EQUALS or
 * NOT_EQUALS, and exposes the shared EqualityFilter instance as its cursor.
 */
package app.session

import com.uxcam.internals.Operator

internal class BooleanCriterion(
    private val expected: Boolean,
    private val operator: Operator
) : TrackSource {

    init {
        // Any other operator makes construction throw IllegalArgumentException, so the else branch
        // below is not reached for a built instance.
        require(operator in arrayOf(Operator.EQUALS, Operator.NOT_EQUALS)) {
            "BooleanCriterion only supports EQUALS and NOT_EQUALS operators, got: $operator"
        }
    }

    /** Compares the summary's crash flag with [expected] according to [operator]. */
    override fun add(summary: SessionSummary): Boolean {
        return when (operator) {
            // Example: expected true with NOT_EQUALS returns false for a crashed session.
            Operator.EQUALS -> summary.isCrashed == expected
            Operator.NOT_EQUALS -> summary.isCrashed != expected
            else -> false
        }
    }

    override fun count(): Int =
        EqualityFilter.INSTANCE.operatorType

    override fun cursor(): ConditionBase =
        EqualityFilter.INSTANCE

}
