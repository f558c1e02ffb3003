package me.com.bravono.v3.helpcenter.domain.usecases

import kotlinx.coroutines.flow.Flow
import me.com.bravono.infrastructure.network.response.helpcenter.HelpCenterResponse

/**
 * Loads the help centre tree; a failed request yields null.
 */
interface GetHelpCenter {
    operator fun invoke(): Flow<HelpCenterResponse?>
}

typealias GetHelpCenterUseCase = GetHelpCenter
