/*
 * Supplies the AppComponent by asking the repository for it with getApi on each call.
 */
package app.landmark

import app.di.AppComponent
import me.com.bravono.v3.landmark.data.repository.LandmarkRepository

class LandmarkSupplierImpl(
    val repository: LandmarkRepository,
) : LandmarkSupplier {
    override fun invoke(): AppComponent = repository.getApi()
}
