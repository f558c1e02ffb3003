/*
 * Animates map markers and views. animateMarker runs a linear 0-to-1 ValueAnimator and, on every
 * frame, passes the caller an interpolated position and a bearing so the caller can move and
 * rotate its marker. startViewAnimations chains a fade-in and a fade-out resource animation
 * through AnimationEndListener, so the end of each one starts the other, and the two loop with no
 * built-in stop.
 */
package me.com.bravono.infrastructure.service.utils.androidComponents

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import com.google.android.gms.maps.model.LatLng
import me.com.bravono.infrastructure.service.utils.core.BearingCalculator
import me.com.bravono.R

object MarkerAnimator {

    const val DEFAULT_FLAGS = 0

    fun animateMarker(
        previousLatLng: LatLng?,
        driverLatLng: LatLng,
        duration: Long = 3000,
        onMarkerUpdate: (LatLng, Float) -> Unit
    ) {
        // The linear interpolator makes the fraction grow evenly with time, so the marker moves at
        // constant speed over the whole duration, which defaults to 3000 ms.
        val animator = ValueAnimator.ofFloat(0F, 1F).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
        }

        animator.addUpdateListener {
            val fraction = animator.animatedFraction

            // With no previous position nothing is emitted, though the animator still runs for its
            // full duration.
            previousLatLng?.let {
                // Linear interpolation between the previous and the new position
                val lng = fraction * driverLatLng.longitude + (1 - fraction) * previousLatLng.longitude
                // With fraction 0.25, a previous latitude of 10 and a new latitude of 14, this
                // gives 0.25*14 + 0.75*10 = 11.
                val lat = fraction * driverLatLng.latitude + (1 - fraction) * previousLatLng.latitude
                // The bearing depends only on the two endpoints, so every frame receives the same
                // rotation.
                val rotation = BearingCalculator.getBearing(previousLatLng, driverLatLng)


                onMarkerUpdate(
                    LatLng(lat, lng),
                    rotation
                )
            }
        }

        animator.start()
    }

    fun startViewAnimations(ctx: Context, view: View) {
        val fadeIn = AnimationUtils.loadAnimation(ctx, R.anim.fade_in)
        val fadeOut = AnimationUtils.loadAnimation(ctx, R.anim.fade_out)

        view.animation = fadeIn
        fadeIn.start()

        // Each end listener restarts the other animation. setAnimationListener replaces any
        // listener already set on these Animation objects.
        setAnimationEndListener(fadeIn) {
            view.animation = fadeOut
            fadeOut.start()
        }

        setAnimationEndListener(fadeOut) {
            view.animation = fadeIn
            fadeIn.start()
        }

    }

    private fun setAnimationEndListener(animation: Animation, lambda: (Animation?) -> Unit) {
        animation.setAnimationListener(AnimationEndListener(lambda))
    }

    /**
     * Passes on only the end event; start and repeat events are ignored.
     */
    class AnimationEndListener(private val callback: (Animation?) -> Unit) : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
            //no-op
        }

        override fun onAnimationEnd(animation: Animation?) {
            callback.invoke(animation)
        }

        override fun onAnimationStart(animation: Animation?) {
            //no-op
        }

    }

}
