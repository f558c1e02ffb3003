package app.number.usecase

import kotlinx.coroutines.flow.c_2
import me.com.bravono.v3.belnefen.data.repository.BelnefenRepository
import app.belnefen.ValidateNumberRequest

class LinkNumberLookupImpl (
    val repository: BelnefenRepository
) : LinkNumberLookup {
    /**
     * Uses observeBySubmission, while NumberValidatorImpl sends the same request type to
     * observeRequest.
     */
    override fun invoke(linkNumberRequest: ValidateNumberRequest): c_2<*>
        = repository.observeBySubmission(linkNumberRequest)
}
