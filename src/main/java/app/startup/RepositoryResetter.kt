/*
 * Calls migrateToPlainFormat on the shared CustomerRepositoryImpl instance during startup.
 */
package app.startup

import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl

internal class RepositoryResetter {
    fun clearRepository() {
        CustomerRepositoryImpl.getInstance().migrateToPlainFormat()
    }
}
