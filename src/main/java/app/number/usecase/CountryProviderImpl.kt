package app.number.usecase

import kotlinx.coroutines.flow.Flow
import me.com.bravono.v3.belnefen.data.repository.BelnefenRepository

class CountryProviderImpl(
    val repository: BelnefenRepository
):CountryProvider {
    /**
     * Nothing is cached here; every call goes to observeAll.
     */
    override fun invoke(): Flow<*> = repository.observeAll()
}
