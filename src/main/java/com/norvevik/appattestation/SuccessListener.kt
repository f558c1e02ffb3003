/*
 * Resumes a waiting coroutine with the integrity result from a successful Safety Detect response,
 * or with an empty string when the response or its result is null.
 */
package com.norvevik.appattestation

import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.support.api.entity.safetydetect.SysIntegrityResp
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SuccessListener(private val cont: Continuation<String>) : OnSuccessListener<SysIntegrityResp> {

    override fun onSuccess(resp: SysIntegrityResp?) {
        cont.resume(resp?.result ?: "")
    }
}
