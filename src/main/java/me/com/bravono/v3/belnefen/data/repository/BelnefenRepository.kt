package me.com.bravono.v3.belnefen.data.repository

import app.di.AppComponent
import app.belnefen.ValidateNumberRequest
import app.belnefen.ValidateOTPRequest
import kotlinx.coroutines.flow.Flow

/**
 * Every lookup is exposed as a Flow; the number and OTP validation calls emit String results.
 */
interface BelnefenRepository {

    fun getSource(): AppComponent

    fun observeById(
        id: String,
    ): Flow<*>

    fun observeAll(): Flow<*>

    fun observeRequest(
        request: ValidateNumberRequest,
    ): Flow<String>

    fun observeByCode(
        code: String,
    ): Flow<*>

    fun observeBySubmission(
        request: ValidateNumberRequest,
    ): Flow<String>

    fun observeResult(
        request: ValidateOTPRequest,
    ): Flow<String>

}
