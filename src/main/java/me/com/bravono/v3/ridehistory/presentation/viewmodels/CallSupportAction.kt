package me.com.bravono.v3.ridehistory.presentation.viewmodels

import kotlinx.coroutines.CoroutineScope
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.utils.PhoneCaller

/**
 * Any null along the lookup (no AreaManager instance, no current area, or no number) falls back to
 * the same number.
 */
class CallSupportAction : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a support number for the current area, the emergency number is used
        val phone = AreaManager.getInstance()?.getCurrentArea()?.callSupportNumber ?: "911"
        PhoneCaller.dial(phone)
    }
}
