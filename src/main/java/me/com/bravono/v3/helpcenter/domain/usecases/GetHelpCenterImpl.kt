package me.com.bravono.v3.helpcenter.domain.usecases

import android.content.Context
import app.phone.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import me.com.bravono.infrastructure.network.response.helpcenter.HelpCenterResponse
import me.com.bravono.v3.helpcenter.data.repositories.HelpCenterRepository

class GetHelpCenterImpl(
    private val context: Context,
    private val repository: HelpCenterRepository
) : GetHelpCenter {

    override fun invoke(): Flow<HelpCenterResponse?> =
        repository.getHelpCenter().map { result ->
            when (result) {
                is ApiResult.Success -> result.readData()
                is ApiResult.Failure -> null
            }
        }
}
