/*
 * Turns session comparables and a JSON filter array into a pass or fail decision. Construction
 * builds a SessionSummary from duration, count, crash flag and normalized screen and event names,
 * then parses each filter object through parseFilter into criteria, skipping and logging invalid
 * ones. evaluate runs every criterion against that summary, refills the shared matched list with
 * the failures and stores the outcome in result. Construction must finish before evaluate runs,
 * and evaluate must run before result is read.
 */
package app.session

import com.uxcam.internals.Operator
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * The comparables and filtersJson arguments are only read during construction; afterwards only the
 * built summary and criteria are kept.
 */
class FilterEvaluator(
    comparables: ArrayList<TypedValue2>,
    filtersJson: JSONArray?,
    isCrashed: Boolean,
    duration: Int,
    count: Int,
) {
    private val context: SessionSummary
    /**
     * Holds the criteria accepted at construction plus a matched list that each evaluate call
     * clears and refills.
     */
    private val filters: CriteriaList<TrackSource>
    /**
     * Assigned only by evaluate, so reading it before the first evaluate call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var result: FilterResult2

    init {
        val events0 = LinkedHashSet<String>()
        val screens = LinkedHashSet<String>()

        comparables.forEach {
            // Names are trimmed and lowercased with Locale.ROOT, so " Home " and "home" become one
            // entry; the LinkedHashSet drops duplicates and keeps first-seen order.
            val name = it.value.trim().lowercase(Locale.ROOT)
            // Type 1 is collected as a screen and type 2 as an event; any other type code is
            // ignored.
            when (it.type) {
                1 -> {
                    screens += name
                }

                2 -> {
                    events0 += name
                }

                else -> {
                    /* intentionally empty */
                }
            }
        }

        context = SessionSummary(duration, count, isCrashed, events0, screens)

        // A null or zero-length filter array yields no criteria, which evaluate treats as a pass.
        val parsed = if (filtersJson == null || filtersJson.length() == 0) {
            ParsedConfig(criteria = mutableListOf(), skippedCount = 0,)
        } else {
            DefaultInstances.EMPTY.let {
                val filters0 = ArrayList<TrackSource>()
                var skipped = 0

                for (i in 0 until filtersJson.length()) {
                    val filterObj = filtersJson.optJSONObject(i)
                    // Entries that are strings, numbers or null are counted as skipped instead of
                    // aborting the whole parse.
                    if (filterObj == null) {
                        skipped++
                        LogHelper.tag("FilterV2Parser").w("Filter at index $i is not a JSONObject, skipping")
                        continue
                    }

                    val result =
                        it.factory.parseFilter(filterObj)
                    // A malformed filter drops only itself; the remaining filters are still parsed
                    // and applied.
                    when (result) {
                        is SuccessResult -> {
                            filters0.add(result.criterion)
                            LogHelper.tag("FilterV2Parser").d("Parsed filter: ${result.criterion.cursor()} (total: ${filters0.size})")
                        }
                        is SkippedResult2 -> {
                            skipped++
                            LogHelper.tag("FilterV2Parser").w("Skipped filter at index $i: ${result.reason}")
                        }
                    }
                }

                LogHelper.tag("FilterV2Parser").d("Parsed ${filters0.size} filters, skipped $skipped invalid filters (total: ${filtersJson.length()})")

                ParsedConfig(
                    criteria = filters0,
                    skippedCount = skipped,
                )
            }
        }

        LogHelper.tag("FilterV2Factory").d("Filter created: ${parsed.criteria.size} criteria")

        filters = CriteriaList(parsed.criteria)
    }

    /**
     * Returns true only when every parsed criterion accepts the summary. For example, with two
     * criteria where only the second fails, the result is passed=false with one mismatched code.
     */
    fun evaluate(): Boolean {
        val match = if (filters.criteria.isEmpty()) {
            FilterResult2(
                passed = true,
                mismatched = emptyList()
            )
        } else {
            // Collect the reason codes of all criteria the session does not meet
            filters.matched.clear()
            for (criterion in filters.criteria) {
                // A false return from add marks the criterion as failed for this session.
                if (!criterion.add(context)) {
                    filters.matched.add(criterion)
                }
            }
            if (filters.matched.isEmpty()) {
                FilterResult2(
                    passed = true,
                    mismatched = emptyList()
                )
            } else {
                FilterResult2(
                    passed = false,
                    mismatched = filters.matched.map { it.count() }
                )
            }
        }
        result = match
        return match.passed
    }

    /**
     * Checks one filter object step by step and returns SkippedResult2 with a reason at the first
     * failing check, so a filter is either fully built or dropped. For example,
     * {"attribute":"duration"} with no operator stops at step 3 with "Missing 'operator' field".
     */
    private fun CriteriaParser.parseFilter(filterJson: JSONObject): SamplingResult {
        try {
            // 1. Validate attribute field
            val attribute = filterJson.optString("attribute", "").takeIf { it.isNotEmpty() }
                ?: return SkippedResult2("Missing 'attribute' field")

            // 2. Find matching condition
            val condition = when (attribute.lowercase(Locale.ROOT)) {
                "duration" -> ComparisonCondition.INSTANCE
                "iscrashed" -> EqualityFilter.INSTANCE
                "screen" -> NotContainsFilter.INSTANCE
                "event" -> ContainsFilter.INSTANCE
                "noofinteraction" -> ComparisonFilter.INSTANCE
                else -> null
            } ?: return SkippedResult2("Unknown attribute: '$attribute'")

            // 3. Validate operator field
            val operatorRaw = filterJson.optString("operator", "").takeIf { it.isNotEmpty() }
                ?: return SkippedResult2("Missing 'operator' field")

            // For screen and event filters, the words is and isnot, in any case, become CONTAINS
            // and NOT_CONTAINS before the shared operator parser is tried.
            val resolvedOperator = when {
                (condition == ContainsFilter.INSTANCE || condition == NotContainsFilter.INSTANCE) -> {
                    when (operatorRaw.lowercase(Locale.ROOT)) {
                        "is" -> Operator.CONTAINS
                        "isnot" -> Operator.NOT_CONTAINS
                        else -> OperatorParser.parseOperator(operatorRaw)
                    }
                }
                else -> OperatorParser.parseOperator(operatorRaw)
            }
            if (resolvedOperator == null) {
                return SkippedResult2("Unknown operator: '$operatorRaw'")
            }

            // Even a known operator is rejected when the chosen condition does not list it among
            // its operators.
            if (resolvedOperator !in condition.operators) {
                return SkippedResult2(
                    "Operator '$operatorRaw' not supported for attribute '$attribute'. " +
                            "Supported: ${condition.operators}"
                )
            }

            // 4. Validate value array
            val valueArray = filterJson.optJSONArray("value")
                ?: return SkippedResult2("Missing 'value' array")

            if (valueArray.length() == 0) {
                return SkippedResult2("Empty 'value' array")
            }

            // 5. Parse criteria based on type
            val predicate: TrackSource = when (condition) {
                ComparisonCondition.INSTANCE, ComparisonFilter.INSTANCE -> {
                    parseIntCriteria(condition, resolvedOperator, valueArray)
                }
                EqualityFilter.INSTANCE -> {
                    // Only the first element is read and any extra values are ignored; a value
                    // that is not a boolean throws JSONException, which is caught below and turned
                    // into a skip.
                    val value = valueArray.getBoolean(0)
                    BooleanCriterion(value, resolvedOperator)
                }
                ContainsFilter.INSTANCE, NotContainsFilter.INSTANCE -> {
                    parseStringCriteria(condition, resolvedOperator, valueArray)
                }
                else -> return SkippedResult2("Unknown attribute: '$attribute'")
            }

            return SuccessResult(predicate)

        } catch (e: JSONException) {
            return SkippedResult2("JSON parse error: ${e.message}")
        } catch (e: IllegalArgumentException) {
            return SkippedResult2("Validation error: ${e.message}")
        } catch (e: Exception) {
            return SkippedResult2("Unexpected error: ${e.message}")
        }
    }

}
