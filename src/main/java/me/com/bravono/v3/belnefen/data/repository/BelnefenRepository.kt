/*
 * Defines the data contract for the Belnefen flow: balance lookup by id, transaction list,
 * phone-number validation and submission, per-code country configuration, and OTP validation. Each
 * result arrives wrapped in ApiResult, so callers handle success and failure through one type.
 */
package me.com.bravono.v3.belnefen.data.repository

import app.di.AppComponent
import app.belnefen.BelnefenBalanceResponse
import app.belnefen.BelnefenNumberResponse
import app.belnefen.BelnefenTransactionResponse
import app.belnefen.CountryConfigResponse
import app.belnefen.ValidateNumberRequest
import app.belnefen.ValidateOTPRequest
import app.belnefen.ValidateOTPResponse
import app.phone.ApiResult
import kotlinx.coroutines.flow.Flow

/**
 * Every lookup is exposed as a cold Flow of the call result.
 */
interface BelnefenRepository {

    fun getSource(): AppComponent

    fun observeById(
        id: String,
    ): Flow<ApiResult<BelnefenBalanceResponse>>

    fun observeAll(): Flow<ApiResult<BelnefenTransactionResponse>>

    /**
     * Takes the same request type as observeBySubmission, but its success payload is nullable, so
     * collectors must handle a null body.
     */
    fun observeRequest(
        request: ValidateNumberRequest,
    ): Flow<ApiResult<BelnefenNumberResponse?>>

    fun observeByCode(
        code: String,
    ): Flow<ApiResult<CountryConfigResponse>>

    fun observeBySubmission(
        request: ValidateNumberRequest,
    ): Flow<ApiResult<BelnefenNumberResponse>>

    /**
     * The OTP validation payload is also nullable, which callers must check before reading it.
     */
    fun observeResult(
        request: ValidateOTPRequest,
    ): Flow<ApiResult<ValidateOTPResponse?>>

}
