package qualifiers

import javax.inject.Qualifier

/** Hilt qualifier: The OkHttp client that carries the auth interceptor (NetworkModule2). */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AuthOkHttp
