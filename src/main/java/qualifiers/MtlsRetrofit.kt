package qualifiers

import javax.inject.Qualifier

/** Hilt qualifier: The Retrofit built on the mTLS client (NetworkModule2). */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MtlsRetrofit
