/*
 * Hands a failed Huawei task to a waiting coroutine, which resumes by throwing that task's
 * exception.
 */
package com.norvevik.appattestation

import com.huawei.hmf.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

internal class FailureListener(private val cont: Continuation<String>) : OnFailureListener {

    override fun onFailure(e: Exception?) {
        cont.resumeWithException(e!!)
    }
}
