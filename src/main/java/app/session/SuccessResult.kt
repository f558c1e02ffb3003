/*
 * A SamplingResult wrapping a TrackSource criterion, printed as Success(criterion=...).
 */
package app.session

data class SuccessResult(val criterion: TrackSource) : SamplingResult() {
    override fun toString(): String = "Success(criterion=$criterion)"
}
