/*
 * A SamplingResult carrying a skip reason, printed as Skipped(reason=...).
 */
package app.session

data class SkippedResult2(val reason: String): SamplingResult() {
    override fun toString(): String = "Skipped(reason=$reason)"
}
