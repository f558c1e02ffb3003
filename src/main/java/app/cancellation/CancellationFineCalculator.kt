/*
 * Decides whether a cancellation's grace limits are used up, from configured thresholds, the
 * trip's total and remaining distance and the wait time. Arrival grace is exceeded by distance or
 * time, while before-arrival grace needs both. The V2 checks read separate V2 thresholds and
 * ignore the percentage-based grace distance.
 */
package app.cancellation

import me.com.bravono.models.CancellationFineConfig
import kotlin.math.abs

/** Checks the distance and time grace limits of a cancellation fine. */
class CancellationFineCalculator(
  private val mConfig: CancellationFineConfig,
  totalDistance: Float,
  remainingDistance: Float,
  private val waitTimeSec: Int, // in seconds
) {

  /**
   * Percentage of the total distance, e.g. 2000 m at 10 percent gives 200 m.
   */
  private val graceDistanceBeforeArrival = computeGraceDistance(totalDistance) // in meters
  /**
   * Negative when remainingDistance exceeds totalDistance; only the V2 check takes its absolute
   * value.
   */
  private val distanceSinceArrival = totalDistance - remainingDistance // in meters

  private fun computeGraceDistance(distance: Float): Float {
    return distance * (mConfig.graceDistanceCoveredPercentageBeforeArrival) / 100 // in meters
  }

  private fun isDistanceGraceExceeded() =
    distanceSinceArrival >= (mConfig.graceDistanceAfterArrivalInMeters)

  private fun isDistanceBeforeArrivalExceeded() =
    distanceSinceArrival >= graceDistanceBeforeArrival

  /**
   * Strictly greater, unlike the other time checks, which also pass at equality.
   */
  private fun isTimeAfterArrivalExceeded() = waitTimeSec > (mConfig.graceTimeAfterArrivalInSec)

  private fun isTimeBeforeArrivalExceeded() = waitTimeSec >= mConfig.graceTimeBeforeArrivalInSec

  fun isArrivalGraceExceeded() = isDistanceGraceExceeded() || isTimeAfterArrivalExceeded()

  fun isBeforeArrivalGraceExceeded() =
    isDistanceBeforeArrivalExceeded() && isTimeBeforeArrivalExceeded()

  fun isBeforeArrivalGraceExceededV2() =
    waitTimeSec >= mConfig.graceTimeBeforeArrivalInSecV2 && abs(distanceSinceArrival) >= mConfig.graceDistanceCoveredInMetersV2
  fun isAfterArrivalGraceExceededV2() =
    waitTimeSec >= mConfig.graceTimeAfterArrivalInSecV2
}
