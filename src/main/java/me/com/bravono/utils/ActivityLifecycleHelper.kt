package me.com.bravono.utils

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Screens that leave the task to another flow: clearStack finishes those held; onActivityFinished
 * forgets the newest. Nothing in the code adds one, so it holds none.
 */
object ActivityLifecycleHelper {
    private val stack = ArrayList<WeakReference<Activity>>()

    fun onActivityFinished() {
        if (stack.isNotEmpty()) stack.removeAt(stack.size - 1)
    }

    fun clearStack() {
        stack.forEach { it.get()?.finish() }
        stack.clear()
    }
}
