package app.session

import com.uxcam.internals.Operator
import org.json.JSONArray
import java.util.Locale

/**
 * Utility object for parsing different types of criteria from JSON arrays.
 */
object CriteriaParser {
    /**
     * Parses string criteria from JSON array; values are trimmed and lowercased.
     *
     * @param base The base condition type
     * @param op The operator to apply
     * @param arr JSON array containing string values
     * @return Parsed AttributeCriterion
     */
    fun parseStringCriteria(base: ConditionBase, op: Operator, arr: JSONArray): AttributeCriterion {
        // Locale.ROOT keeps lowercasing independent of the device locale, and after trimming and
        // lowercasing, values like " Foo" and "foo" collapse into one set entry.
        return AttributeCriterion(
            base, 
            op, 
            List(arr.length()) { arr.getString(it).trim().lowercase(Locale.ROOT) }.toSet()
        )
    }

    /**
     * Parses integer criteria from JSON array.
     *
     * @param base The base condition type
     * @param op The operator to apply
     * @param arr JSON array containing integer values
     * @return Parsed NumericCriterion
     */
    fun parseIntCriteria(base: ConditionBase, op: Operator, arr: JSONArray): NumericCriterion {
        // Order and duplicates are kept, and a value that cannot be read as an int throws
        // JSONException.
        return NumericCriterion(
            base, 
            op, 
            IntArray(arr.length()) { arr.getInt(it) }
        )
    }
}
