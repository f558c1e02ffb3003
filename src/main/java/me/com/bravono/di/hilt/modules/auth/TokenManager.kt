/*
 * Fetches new session or refresh tokens on behalf of AuthInterceptor and stores them in
 * AppPreferences. refreshTokens lets a thread fetch only when TokenExpiryPolicy says the buffer
 * has passed and the compare-and-set on refreshInProgress succeeds; any other caller spins until
 * that flag clears. Fetching tries the JWT service up to three times. The fetch time is recorded
 * whether or not tokens came back.
 */
package me.com.bravono.di.hilt.modules.auth

import app.di.AppComponent
import kotlinx.coroutines.runBlocking
import me.com.bravono.di.hilt.modules.auth.AuthInterceptor.TokenRequestType
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.network.retrofit.api.RequestHeaders
import session.SessionTokens
import retrofit2.Response
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class TokenManager(private val dataManager: AppComponent) {

    /**
     * The fetching thread sets this flag and clears it afterwards, which tells waiting callers
     * when the new tokens are in place.
     */
    private val refreshInProgress = AtomicBoolean(false)
    private val lastTimeTokensFetched = AtomicLong(0L)

    /**
     * Refreshes authentication tokens with thread synchronization
     */
    fun refreshTokens(requestType: TokenRequestType) {
        // Example with a 30 s buffer: a refresh at t=0 followed by a 498 at t=10 s makes this
        // false. The flag is already clear, so waitForRefresh returns at once and the caller
        // retries with the stored tokens.
        if (shouldRefreshTokens()) {
            val tokens = fetchTokens(requestType)
            // An empty result from fetchTokens leaves the stored tokens untouched.
            if (!tokens.authToken.isNullOrEmpty()) {
                updateSessionWithTokens(tokens, requestType)
            }
            // The time is recorded even after a failed fetch, so no new attempt starts until the
            // buffer has passed again.
            updateLastFetchTime()
            resetRefreshFlag()
        } else {
            waitForRefresh()
        }
    }

    private fun shouldRefreshTokens(): Boolean {
        return TokenExpiryPolicy.isRefreshDue(lastTimeTokensFetched) &&
                tryAcquireRefresh()
    }

    private fun tryAcquireRefresh(): Boolean {
        return refreshInProgress.compareAndSet(false, true)
    }

    private fun updateLastFetchTime() {
        lastTimeTokensFetched.set(System.currentTimeMillis())
    }

    private fun resetRefreshFlag() {
        refreshInProgress.set(false)
    }

    private fun waitForRefresh() {
        while (refreshInProgress.get()) {
            // Spin wait
        }
    }

    private fun updateSessionWithTokens(tokens: SessionTokens, requestType: TokenRequestType) {
        runBlocking {
            if (requestType == TokenRequestType.TOKEN_MISSING) {
                // A missing-session refresh clears the customer token before the new pair is
                // written.
                CustomerRepositoryImpl.getInstance().removeToken()
            }
            AppPreferences.setAuthToken(tokens.authToken)
            AppPreferences.setRefreshToken(tokens.refreshToken)
        }
    }

    private fun fetchTokens(requestType: TokenRequestType, retries: Int = 3): SessionTokens {
        val error = SessionTokens()

        repeat(retries) {
            try {
                val response = fetchTokensBlocking(requestType)

                if (response.isSuccess()) {
                    // The tokens are copied into the error object, which otherwise stays empty; a
                    // null body returns it empty as well.
                    response.body()?.let { tokens ->
                        error.authToken = tokens.authToken
                        error.refreshToken = tokens.refreshToken
                    }
                    return error
                } else if (response.isForbidden()) {
                    return error
                }
            } catch (e: Exception) {
                // Failed attempt; try again
            }
        }

        return error
    }

    private fun fetchTokensBlocking(requestType: TokenRequestType): Response<SessionTokens> {
        return runBlocking {
            // A 498 leads to a refresh-token exchange with refresh headers, and a 422 leads to a
            // new session token with customer headers.
            if (requestType == TokenRequestType.TOKEN_EXPIRED) {
                dataManager.getJwtService().fetchRefreshToken(RequestHeaders.getRefreshHeaders())
            } else {
                dataManager.getJwtService().fetchSessionToken(RequestHeaders.getCustomerHeaders())
            }
        }
    }

    private fun <T> Response<T>.isSuccess(): Boolean {
        return this.isSuccessful
    }

    private fun <T> Response<T>.isForbidden(): Boolean {
        return this.code() == 403
    }

    // Additional utility methods
    fun isRefreshing(): Boolean = refreshInProgress.get()

    fun getLastTimeTokensFetched(): Long = lastTimeTokensFetched.get()

    /**
     * Setting the flag true from outside without clearing it later leaves every waitForRefresh
     * caller spinning.
     */
    fun setRefreshing(refreshing: Boolean) {
        refreshInProgress.set(refreshing)
    }

    fun setLastTimeTokensFetched(timeMillis: Long) {
        lastTimeTokensFetched.set(timeMillis)
    }
}
