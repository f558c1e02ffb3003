/*
 * Wraps a Context and resolves color and drawable resource ids through ContextCompat.
 */
package me.com.bravono.onboarding.utlis

import android.content.Context
import androidx.core.content.ContextCompat

class ResourceResolver(
    context: Context
) {
    var context: Context = context
        /**
         * Callers can read the context, but only this class can replace it.
         */
        private set

    fun getColor(colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
    fun getDrawable(resId: Int) = ContextCompat.getDrawable(context, resId)
}
