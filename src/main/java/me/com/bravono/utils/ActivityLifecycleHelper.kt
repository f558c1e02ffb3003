package me.com.bravono.utils

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Screens that leave the task to another flow: each one that is tracked is finished by
 * clearStack; onActivityFinished forgets the newest.
 */
object ActivityLifecycleHelper {
    private val stack = ArrayList<WeakReference<Activity>>()

    fun track(activity: Activity) {
        stack.add(WeakReference(activity))
    }

    fun onActivityFinished() {
        if (stack.isNotEmpty()) stack.removeAt(stack.size - 1)
    }

    fun clearStack() {
        stack.forEach { it.get()?.finish() }
        stack.clear()
    }
}
