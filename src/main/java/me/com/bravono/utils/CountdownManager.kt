/*
 * Runs one 60-second countdown that ticks every second and is started, restarted or cancelled
 * under a single lock. Completion is reported through an optional callback. isRunning and timer
 * are cleared both on cancel and when the countdown finishes, so startIfNotRunning can begin a
 * fresh countdown afterwards.
 */
package me.com.bravono.utils

import android.os.CountDownTimer
import java.util.concurrent.atomic.AtomicBoolean

object CountdownManager {
    private val isRunning = AtomicBoolean(false)
    private val lock = Any()
    private var timer: CountDownTimer? = null
    private var onFinishCallback: (() -> Unit)? = null
    const val LIMIT: Int = 60 // seconds
    private const val INTERVAL_MS: Long = 1000 // 1 second
    private fun createTimer(): ResendCountDownTimer {
        return ResendCountDownTimer()
    }

    fun setOnFinishCallback(onFinish: () -> Unit) {
        synchronized(lock) {
            onFinishCallback = onFinish
        }
    }

    fun cancel() {
        synchronized(lock) {
            timer?.cancel()
            timer = null
            isRunning.set(false)
        }
    }

    fun start() {
        synchronized(lock) {
            timer?.cancel()
            timer = createTimer()
            timer?.start()
            isRunning.set(true)
        }
    }

    /**
     * Unlike start, this leaves a running countdown untouched instead of restarting it.
     */
    fun startIfNotRunning() {
        synchronized(lock) {
            if (!isRunning.get()) {
                timer = createTimer()
                timer?.start()
                isRunning.set(true)
            }
        }
    }

    class ResendCountDownTimer : CountDownTimer(LIMIT.toLong() * INTERVAL_MS, INTERVAL_MS) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            synchronized(lock) {
                isRunning.set(false)
                timer = null
            }
            // Called after the lock is released, so the callback runs without holding it.
            onFinishCallback?.invoke()
        }
    }
}
