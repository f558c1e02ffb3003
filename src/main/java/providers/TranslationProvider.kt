package providers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import app.translation.TranslationManagerProvider
import me.com.raltatia.repos.TranslationManager

object TranslationProvider {
    /**
     * CompositionLocal that provides access to the TranslationManager.
     * 
     * Use this CompositionLocal to access the TranslationManager in your composables.
     */
    val LocalTranslations = me.com.synetra.providers.LocalTranslations
    
    /**
     * Provides a TranslationManager instance to all descendant composables.
     * 
     * @param content The content to render with the provided TranslationManager
     */
    @Composable
    fun ProvideTranslationManager(
        content: @Composable () -> Unit
    ) {
        val context = LocalContext.current
        // This is true inside Compose previews and is passed on to getInstance.
        val inEditMode = LocalInspectionMode.current
        
        // remember keeps one instance across recompositions, so context and inEditMode are only
        // read on the first composition.
        val translationsManager = remember {
            TranslationManagerProvider.getInstance(context, inEditMode)
        }
        
        // Descendants read this through LocalTranslations.current; outside this provider that read
        // raises an error.
        CompositionLocalProvider(LocalTranslations provides translationsManager) {
            content()
        }
    }
}
