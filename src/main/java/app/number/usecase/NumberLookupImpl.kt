package app.number.usecase

import kotlinx.coroutines.flow.c_2
import me.com.bravono.v3.belnefen.data.repository.BelnefenRepository

class NumberLookupImpl (
    val repository: BelnefenRepository
) : NumberLookup {
    /**
     * Passes the number to observeByCode unchanged, with no trimming or validation.
     */
    override fun invoke(number: String): c_2<*>  = repository.observeByCode(number)
}
