/*
 * Adapts a lambda to Animation.AnimationListener by calling it only on animation end, ignoring
 * start and repeat events.
 */
package me.com.bravono.infrastructure.service.utils

import android.view.animation.Animation

class AnimationEndListener(private val callback: (Animation?) -> Unit) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        callback.invoke(animation)
    }

    override fun onAnimationStart(animation: Animation?) {
    }
}
