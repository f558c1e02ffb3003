package app.number.usecase

import kotlinx.coroutines.flow.c_2
import me.com.bravono.v3.belnefen.data.repository.BelnefenRepository

class BelnefenNumberLookupImpl (
    val repository: BelnefenRepository
) : BelnefenNumberLookup  {
    /**
     * Queries by id through observeById, whereas NumberLookupImpl queries by code.
     */
    override fun invoke(belnefenNumber: String) : c_2<*> = repository.observeById(belnefenNumber)
}
