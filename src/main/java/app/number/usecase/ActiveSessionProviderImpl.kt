package app.number.usecase

import app.di.AppComponent
import me.com.bravono.v3.belnefen.data.repository.BelnefenRepository

class ActiveSessionProviderImpl(
    val repository: BelnefenRepository
):ActiveSessionProvider {
    /**
     * Reads repository.getSource() on every call, so nothing is cached here.
     */
    override fun invoke(): AppComponent = repository.getSource()
}
