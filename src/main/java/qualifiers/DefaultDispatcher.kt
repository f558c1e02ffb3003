package qualifiers

import javax.inject.Qualifier

/** Hilt qualifier: The dispatcher for CPU-bound work (AppModule.provideDefaultDispatcher). */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher
