package me.com.bravono.v3.userprofile.data.repositories

import app.di.AppComponent
import app.dto.TemporarySession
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
     * Read once on first use and cached for this repository's lifetime, so a later remote config
     * change only takes effect in a new instance.
     */
    private val connectJavaApiFlag: Boolean by lazy {
        RemoteConfigProvider.getBooleanConfig("is_zalnevia_connect_java_api_enabled")
    }

    private fun isConnectJavaApiEnabled(): Boolean {
        return connectJavaApiFlag
    }

    fun getJwtTempSession(tempSession: TemporarySession): Flow<JwtSessionModel> {
        return flow {
            val result = apiCallService {
                dataManager.passengerService.createTemporarySession(tempSession)
            }
            emitAll(result)
        }.catch {
            CrashReporter.instance.log(it)
        }
    }

    /**
     * Both reads and updates of preferences check the same cached flag, so one repository instance
     * never mixes the two backends.
     */
    fun getPromotionalPreferences(
        temporaryToken: String,
        zalneviaConnectDTO: ConnectDto
    ): Flow<PromotionalPreferences> {
        return flow {
            val result = apiCallService {
                // Remote config decides which backend serves the preferences
                if (isConnectJavaApiEnabled()) {
                    dataManager.connectJavaService.getPromotionalPreferences(
                        temporaryToken,
                        zalneviaConnectDTO
                    )
                } else {
                    dataManager.connectService.getPromotionalPreferences(
                        temporaryToken,
                        zalneviaConnectDTO
                    )
                }
            }
            emitAll(result)
        }.catch {
            CrashReporter.instance.log(it)
        }
    }

    fun getUserProfileSettings(): Flow<ProfileConfigs> {
        return flow {
            val result = apiCallService {
                dataManager.s3Service.getProfileConfigs()
            }
            emitAll(result)
        }.catch {
            CrashReporter.instance.log(it)
        }
    }

    fun getUserWalletStatementHistory(
        dateFrom: String,
        dateTo: String
    ): Flow<WalletDetailsV2> {
        return flow {
            val result = apiCallService {
                dataManager.passengerService.getWalletStatementHistory(
                    dateFrom,
                    dateTo
                )
            }
            emitAll(result)
        }.catch {
            CrashReporter.instance.log(it)
        }
    }

    fun updatePromotionalPreferences(
        temporaryToken: String,
        promotionalPreferencesDTO: PromotionalPreferencesDto
    ): Flow<PromotionalPreferences> {
        return flow {
            val result = apiCallService {
                // Remote config decides which backend serves the preferences
                if (isConnectJavaApiEnabled()) {
                    dataManager.connectJavaService.updatePromotionalPreferences(
                        temporaryToken,
                        promotionalPreferencesDTO
                    )
                } else {
                    dataManager.connectService.updatePromotionalPreferences(
                        temporaryToken,
                        promotionalPreferencesDTO
                    )
                }
            }
            emitAll(result)
        }.catch {
            CrashReporter.instance.log(it)
        }
    }

    /**
     * The map is serialized whole to JSON, so its values must be types Gson can encode.
     */
    fun updateUserProfileSettings(settings: HashMap<String, Any>): Flow<ResponseBody> {
        return flow {
            val result = apiCallService {
                dataManager.passengerService.updateCustomProperties(
                    GsonUtils.toJson(settings)
                        .toRequestBody()
                )
            }
            emitAll(result)
        }.catch {
            CrashReporter.instance.log(it)
        }
    }
}
