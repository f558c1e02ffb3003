package me.com.bravono.infrastructure.service.utils

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import com.google.android.gms.maps.model.LatLng
import me.com.bravono.R
import me.com.bravono.infrastructure.service.utils.core.BearingCalculator

object AnimUtils {

    /**
     * Animates between two LatLng coordinates in a specified duration.
     *
     * Leverages a LinearInterpolator. Nothing is reported while startPosition is null.
     *
     * @param startPosition initial position of animation
     * @param driverLatLng final position of animation
     * @param durationMs duration of animation in milliseconds
     * @param onMarkerUpdate function that yields the LatLng representing the marker's position & the Float representing its rotation
     */
    fun animateMarker(startPosition: LatLng?, driverLatLng: LatLng, durationMs: Long = 3000, onMarkerUpdate: (LatLng, Float) -> Unit) {
        // Animates a fraction from 0 to 1; each frame maps it to a point on the straight line
        // between both positions.
        val valueAnimator: ValueAnimator = ValueAnimator.ofFloat(0F, 1F).apply {
            duration = durationMs
            interpolator = LinearInterpolator()
            addUpdateListener { valueAnimator ->
                val v = valueAnimator.animatedFraction
                // With a null start the animator still runs for the full duration.
                if (startPosition != null) {
                    // Linear blend per axis, e.g. at v = 0.25 from longitude 10 to 20 this gives
                    // 12.5.
                    val lng = v * driverLatLng.longitude + (1 - v) * startPosition.longitude
                    val lat = v * driverLatLng.latitude + (1 - v) * startPosition.latitude
                    val valueAnimatorPosition = LatLng(lat, lng)
                    // Depends only on the two endpoints, so every frame reports the same rotation.
                    val rotation = BearingCalculator.getBearing(startPosition, driverLatLng)
                    onMarkerUpdate(valueAnimatorPosition, rotation)
                }
            }
        }
        valueAnimator.start()
    }

    /**
     * Plays an endless zoom in / zoom out animation on the given View.
     *
     * @param ctx context
     * @param view View to scale
     */
    fun onAnimation(ctx: Context, view: View) {
        val zoomIn: Animation = AnimationUtils.loadAnimation(ctx, R.anim.zoom_in)

        val zoomOut: Animation = AnimationUtils.loadAnimation(ctx, R.anim.zoom_out)

        view.animation = zoomIn
        zoomIn.start()

        // Each end listener restarts the other animation, which forms the endless loop; replacing
        // either listener ends it.
        zoomIn.setAnimationEndListener {
            view.animation = zoomOut
            zoomOut.start()
        }

        zoomOut.setAnimationEndListener {
            view.animation = zoomIn
            zoomIn.start()
        }
    }

    /**
     * Only the end event reaches onAnimationEnd; start and repeat events are ignored.
     */
    private fun Animation.setAnimationEndListener(onAnimationEnd: (Animation?) -> Unit) {
        setAnimationListener(AnimationEndListener(onAnimationEnd))
    }
}
