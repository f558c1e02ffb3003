/*
 * Sets up the ValneTixLogger for the application and tags it with the current customer's id.
 */
package app.startup

import android.app.Application
import com.zalnevia.logger.ValneTix
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.ValneTixLogger

class ValneTixTracker(
    private val application: Application,
) {

    fun trackValneTix(valneTix: ValneTix) {
        // init runs before setUserId so that the user id is set on a logger that has already been
        // given the application and instance.
        ValneTixLogger.apply {
            init(application, valneTix)
            // A null customer id becomes an empty string rather than being skipped.
            setUserId(CustomerRepositoryImpl.getInstance().getCustomer().id.orEmpty())
        }
    }
}
