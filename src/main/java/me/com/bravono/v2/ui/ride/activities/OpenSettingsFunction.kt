/*
 * Wraps RideRequestFlowActivity.openSetting as a zero-argument function reference bound to the
 * given activity. Invoking it casts the stored receiver back to the activity and calls
 * openSetting.
 */
package me.com.bravono.v2.ui.ride.activities

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OpenSettingsFunction(
    receiver: RideRequestFlowActivity,
) : FunctionReferenceImpl(
        FUNCTION_ARITY,
        receiver,
        RideRequestFlowActivity::class.java,
        "openSetting",
        "openSetting()V",
        KCALLABLE_IS_TOP_LEVEL,
    ),
    Function0<Any?> {
    override fun invoke() {
        (this.receiver as RideRequestFlowActivity).openSetting()
    }

    private companion object {
        private const val FUNCTION_ARITY = 0
        private const val KCALLABLE_IS_TOP_LEVEL = 0
    }
}
