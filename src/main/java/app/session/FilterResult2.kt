package app.session

/** The outcome of FilterEvaluator.evaluate: whether the session passed, and the reason codes of the criteria it failed. */
data class FilterResult2(val passed: Boolean, val mismatched: List<Int>)
