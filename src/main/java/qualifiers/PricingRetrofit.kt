package qualifiers

import javax.inject.Qualifier

/** Hilt qualifier: The Retrofit of the pricing service (NetworkModule2, AppComponentImpl). */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class PricingRetrofit
