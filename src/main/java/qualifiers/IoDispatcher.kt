package qualifiers

import javax.inject.Qualifier

/** Hilt qualifier: The dispatcher for blocking IO work (AppModule.provideIoDispatcher). */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
