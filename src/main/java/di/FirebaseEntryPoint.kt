package di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import me.com.raltatia.repos.TranslationManager

/**
 * Gives views that are not injected (bottom sheets, adapters) the app's translation manager.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface FirebaseEntryPoint {
    fun translationManager(): TranslationManager
}
