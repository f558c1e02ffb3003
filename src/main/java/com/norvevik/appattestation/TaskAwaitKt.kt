/*
 * Lets coroutines suspend on a Huawei Task until it completes, then resume with its result or
 * throw its exception.
 */
package com.norvevik.appattestation

import com.huawei.hmf.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A cancelled caller stops waiting, but the task itself keeps running.
 */
suspend fun <T> Task<T>.awaitTask(): T =
    suspendCancellableCoroutine { cont ->
        this.addOnCompleteListener { task ->
            if (task.exception != null) {
                cont.resumeWithException(task.exception!!)
            } else {
                cont.resume(task.result)
            }
        }
    }
