package qualifiers

import javax.inject.Qualifier

/** Hilt qualifier: The OkHttp client without the auth interceptor (NetworkModule2). */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class BaseClient
