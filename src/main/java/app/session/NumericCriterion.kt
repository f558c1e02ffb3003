package app.session

import com.uxcam.internals.Operator

/**
 * Numerical constraint for Duration or InteractionCount attributes.
 *
 * Validates that numerical attributes ([ComparisonCondition] for duration,
 * [ComparisonFilter] for interaction count) meet specified comparison criteria.
 *
 * @property attribute Duration or InteractionCount attribute to check against
 * @property operator Comparison operator (EQUALS, GREATER_THAN, BETWEEN, etc.)
 * @property values Numerical value(s) for comparison (1 value, or 2 for BETWEEN)
 *
 * @throws IllegalArgumentException if attribute type doesn't support the numerical operator
 * @throws IllegalArgumentException if BETWEEN operator doesn't have exactly 2 values
 */
class NumericCriterion(
    private val attribute: ConditionBase,
    private val operator: Operator,
    val values: IntArray
) : TrackSource {

    init {
        // Only these two attributes are allowed, because add reads duration or interactionCount
        // for them and returns false for anything else.
        require(attribute is ComparisonCondition || attribute is ComparisonFilter) {
            "NumericCriterion only supports Duration and InteractionCount attributes, got: $attribute"
        }
        // The operator must be one the attribute itself lists as supported.
        require(operator in attribute.operators) {
            "Operator $operator is not supported for attribute $attribute. " +
                "Supported operators: ${attribute.operators}"
        }
        when (operator) {
            Operator.BETWEEN -> {
                require(values.size == 2) {
                    "BETWEEN operator requires exactly 2 values, got: ${values.size}"
                }
                // The order is strict, so equal bounds such as [5, 5] are rejected.
                require(values[0] < values[1]) {
                    "BETWEEN operator requires values[0] < values[1], " +
                        "got: [${values[0]}, ${values[1]}]"
                }
            }
            else -> {
                // Every other operator takes exactly one value, and add reads only values[0].
                require(values.size == 1) {
                    "Operator $operator requires exactly 1 value, got: ${values.size}"
                }
            }
        }
    }

    /**
     * Compares against session summary attributes (duration or interaction count).
     *
     * @param context SessionSummary containing required data
     * @return true if value satisfies the criterion, false otherwise
     */
    override fun add(context: SessionSummary): Boolean {
        // The attribute is matched by equality against ComparisonCondition and ComparisonFilter.
        val actualValue = when (attribute) {
            ComparisonCondition.INSTANCE -> context.duration
            ComparisonFilter.INSTANCE -> context.interactionCount
            else -> return false
        }
        // BETWEEN excludes both bounds
        return when (operator) {
            Operator.EQUALS -> actualValue == values[0]
            Operator.NOT_EQUALS -> actualValue != values[0]
            Operator.GT -> actualValue > values[0]
            Operator.GTEQ -> actualValue >= values[0]
            Operator.LT -> actualValue < values[0]
            Operator.LTEQ -> actualValue <= values[0]
            // For example, values [10, 20] match 11 through 19, while 10 and 20 do not.
            Operator.BETWEEN -> actualValue > values[0] && actualValue < values[1]
            else -> false
        }
    }

    /**
     * Returns the attribute's operator type.
     */
    override fun count(): Int {
        return attribute.operatorType
    }

    /**
     * Returns the numeric attribute being checked.
     */
    override fun cursor(): ConditionBase {
        return attribute
    }
}
