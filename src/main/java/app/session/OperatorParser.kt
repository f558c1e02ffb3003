/*
 * Maps an operator keyword to an Operator regardless of case, accepting two aliases each for
 * equality and inequality, and returns null for anything unrecognised.
 */
package app.session

import com.uxcam.internals.Operator
import java.util.Locale

object OperatorParser {
    fun parseOperator(op: String) = when (op.lowercase(Locale.ROOT)) {
        "eq", "is" -> Operator.EQUALS
        "gt" -> Operator.GT
        "gteq" -> Operator.GTEQ
        "neq", "isnot" -> Operator.NOT_EQUALS
        "lt" -> Operator.LT
        "lteq" -> Operator.LTEQ
        "gt&lt" -> Operator.BETWEEN
        else -> null
    }
}
