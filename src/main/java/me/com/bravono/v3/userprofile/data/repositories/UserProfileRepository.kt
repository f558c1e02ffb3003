/*
 * Wraps profile-related backend calls as cold flows of ApiResult that callers collect. Each public
 * method builds a flow that passes one service call to the inherited apiCallService and re-emits
 * everything the returned flow produces. Any upstream exception is sent to CrashReporter. Nothing
 * runs until a collector subscribes, and each collection repeats the request. Promotional
 * preference reads and writes choose between two connect services using a remote config flag that
 * is read once per repository instance.
 */
package me.com.bravono.v3.userprofile.data.repositories

import app.di.AppComponent
import app.dto.TemporarySession
import app.phone.ApiResult
import retrofit2.awaitResponse
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.service.utils.core.CrashReporter
import me.com.bravono.infrastructure.service.utils.core.GsonUtils
import me.com.bravono.models.PromotionalPreferences
import me.com.bravono.models.PromotionalPreferencesDto
import me.com.bravono.models.ProfileConfigs
import me.com.bravono.models.ConnectDto
import me.com.bravono.models.WalletDetailsV2
import me.com.bravono.onboarding.ui.base.BaseRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import session.JwtSessionModel

class UserProfileRepository(dataManager: AppComponent) : BaseRepository(dataManager) {

    /**
     * Lazy, so the remote config is read on first use and the value then stays fixed for this
     * instance; a flag change fetched later only takes effect in a new repository.
     */
    private val connectJavaApiFlag: Boolean by lazy {
        RemoteConfigProvider.getBooleanConfig("is_zalnevia_connect_java_api_enabled")
    }

    private fun isConnectJavaApiEnabled(): Boolean {
        return connectJavaApiFlag
    }

    fun getJwtTempSession(tempSession: TemporarySession): Flow<ApiResult<JwtSessionModel>> {
        return flow {
            val result = apiCallService {
                dataManager.getPassengerService().createTemporarySession(tempSession)
            }
            emitAll(result)
        }.catch {
            CrashReporter.reportException(it)
        }
    }

    /**
     * Both branches take the same token and DTO, so switching backends by the flag needs no change
     * in callers.
     */
    fun getPromotionalPreferences(
        temporaryToken: String,
        zalneviaConnectDTO: ConnectDto
    ): Flow<ApiResult<PromotionalPreferences>> {
        return flow {
            val result = apiCallService {
                // Remote config decides which backend serves the preferences
                if (isConnectJavaApiEnabled()) {
                    dataManager.getConnectJavaService().getPromotionalPreferences(
                        temporaryToken,
                        zalneviaConnectDTO
                    )
                } else {
                    dataManager.getConnectService().getPromotionalPreferences(
                        temporaryToken,
                        zalneviaConnectDTO
                    )
                }
            }
            emitAll(result)
        }.catch {
            CrashReporter.reportException(it)
        }
    }

    fun getUserProfileSettings(): Flow<ApiResult<ProfileConfigs>> {
        return flow {
            val result = apiCallService {
                // The S3 service gives a retrofit Call here; awaitResponse suspends until it
                // completes, so apiCallService receives a Response rather than an unexecuted Call.
                dataManager.getS3Service().getConfig().awaitResponse()
            }
            emitAll(result)
        }.catch {
            CrashReporter.reportException(it)
        }
    }

    /**
     * dateFrom and dateTo are passed through unparsed, so their format is whatever the passenger
     * service expects.
     */
    fun getUserWalletStatementHistory(
        dateFrom: String,
        dateTo: String
    ): Flow<ApiResult<WalletDetailsV2>> {
        return flow {
            val result = apiCallService {
                dataManager.getPassengerService().getWalletStatementHistoryAsync(
                    dateFrom,
                    dateTo
                )
            }
            emitAll(result)
        }.catch {
            CrashReporter.reportException(it)
        }
    }

    /**
     * Reads the same lazily fixed flag as getPromotionalPreferences, so reads and writes on one
     * instance go to the same backend.
     */
    fun updatePromotionalPreferences(
        temporaryToken: String,
        promotionalPreferencesDTO: PromotionalPreferencesDto
    ): Flow<ApiResult<PromotionalPreferences>> {
        return flow {
            val result = apiCallService {
                // Remote config decides which backend serves the preferences
                if (isConnectJavaApiEnabled()) {
                    dataManager.getConnectJavaService().updatePromotionalPreferences(
                        temporaryToken,
                        promotionalPreferencesDTO
                    )
                } else {
                    dataManager.getConnectService().updatePromotionalPreferences(
                        temporaryToken,
                        promotionalPreferencesDTO
                    )
                }
            }
            emitAll(result)
        }.catch {
            CrashReporter.reportException(it)
        }
    }

    /**
     * Gson turns the whole map into one JSON body, e.g. a map of "theme" to "dark" becomes
     * {"theme":"dark"}; toRequestBody with no argument encodes it as UTF-8 and sets no content
     * type on the body.
     */
    fun updateUserProfileSettings(settings: HashMap<String, Any>): Flow<ApiResult<ResponseBody>> {
        return flow {
            val result = apiCallService {
                dataManager.getPassengerService().updateCustomerProperties(
                    GsonUtils.toJson(settings)
                        .toRequestBody()
                )
            }
            emitAll(result)
        }.catch {
            CrashReporter.reportException(it)
        }
    }
}
