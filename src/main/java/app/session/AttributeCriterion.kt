/*
 * Tests a session summary against a fixed set of expected values: the attribute picks which
 * summary collection is searched, events or screens, and the operator turns "any expected value
 * present" into a match or a non-match. The constructor checks limit inputs to those two attribute
 * kinds, those two operators and a non-empty value set.
 */
package app.session

import com.uxcam.internals.Operator

/**
 * Operator-based criterion for event/screen collections.
 * Supports CONTAINS (at least one expected value is present) and NOT_CONTAINS (none of them is present).
 */
class AttributeCriterion(
    private val attribute: ConditionBase,
    private val operator: Operator,
    private val expectedValues: Set<String>
) : TrackSource {

    init {
        require(attribute is ContainsFilter || attribute is NotContainsFilter) {
            "CollectionCriterion only supports Event and Screen attributes, got: $attribute"
        }
        require(operator in listOf(Operator.CONTAINS, Operator.NOT_CONTAINS)) {
            "CollectionCriterion only supports CONTAINS and NOT_CONTAINS operators, got: $operator"
        }
        require(expectedValues.isNotEmpty()) {
            "Expected values cannot be empty for $operator operator"
        }
    }

    override fun cursor(): ConditionBase = attribute

    override fun count(): Int = attribute.operatorType

    override fun add(context: SessionSummary): Boolean {
        val actualValues = when (attribute) {
            ContainsFilter.INSTANCE -> context.events
            NotContainsFilter.INSTANCE -> context.screens
            else -> return false
        }
        // Example: expected {a, b} with events [b, c] gives true, so CONTAINS matches and
        // NOT_CONTAINS rejects.
        val anyValuePresent = expectedValues.any { it in actualValues }
        return when (operator) {
            Operator.CONTAINS -> anyValuePresent
            Operator.NOT_CONTAINS -> !anyValuePresent
            else -> false
        }
    }
}
