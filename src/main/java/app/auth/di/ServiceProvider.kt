/*
 * Exposes three interceptors and a certificate manager as read-only properties; authModule is
 * typed HeaderInterceptor and networkClient is typed ChuckerInterceptor.
 */
package app.auth.di

import com.chuckerteam.chucker.api.ChuckerInterceptor
import me.com.bravono.di.hilt.modules.auth.AuthInterceptor
import me.com.bravono.di.hilt.modules.auth.HeaderInterceptor
import me.com.bravono.di.hilt.modules.mtls.CertificateManager

interface ServiceProvider {
    val authInterceptor: AuthInterceptor
    val mtlsConfig: CertificateManager
    val authModule: HeaderInterceptor
    val networkClient: ChuckerInterceptor
}
