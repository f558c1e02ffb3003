package qualifiers

import javax.inject.Qualifier

/** Hilt qualifier: The main-thread dispatcher (AppModule.provideMainImmediateDispatcher). */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainImmediateDispatcher
