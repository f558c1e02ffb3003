package me.com.bravono.onboarding.ui.enteremailorphone

import app.phone.ApiResult
import app.phone.SavedPhoneData
import me.com.bravono.models.CountryCode
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.onboarding.utlis.SuccessState
import me.com.bravono.v2.ui.ride.utils.RidePreferences

class EmailOrPhoneViewModel : BaseViewModel() {

    class SelectedCountryFirstComparator(private val selectedCode: CountryCode) :
        Comparator<CountryCode> {
        override fun compare(first: CountryCode, second: CountryCode): Int {
            // Only equality with selectedCode matters here, and no other field is compared.
            val firstNeedsSelection = first != selectedCode
            val secondNeedsSelection = second != selectedCode

            // compareValues orders false before true, so the selected code sorts first and every
            // other pair compares as 0, which leaves their order to a tiebreak comparator.
            return compareValues(firstNeedsSelection, secondNeedsSelection)
        }
    }

    class CountryNameTiebreakComparator(private val baseComparator: Comparator<CountryCode>) :
        Comparator<CountryCode> {

        override fun compare(first: CountryCode, second: CountryCode): Int {
            val result = this.baseComparator.compare(first, second)
            return if (result == 0) {
                // This runs only when the base comparator reports a tie. compareValues puts a null
                // nameValue before any non-null one.
                compareValues(first.nameValue, second.nameValue)
            } else {
                result
            }
        }
    }

    private suspend fun findAccountByEmail() {

        // EmptyState goes out before the request. SuccessState then follows every emitted result,
        // success or failure, before its own state is emitted.
        errorEvents.emit(EmptyState)

        repository.E(
            email = phoneNumberOrEmail.value
        ).collect {

            errorEvents.emit(SuccessState)

            when (it) {
                is ApiResult.Failure -> {
                    val exception = it.readException()
                    if (exception == null) {

                        if (it.readErrorCode() == 404) {
                            // No account is registered for this email
                            sendEvent(5)
                            // This returns from this emission's handler only, so the generic error
                            // below is skipped and the flow keeps being collected.
                            return@collect
                        }


                        val errorString = formatError(
                            errorString = it.readErrorBody(),
                            errorCode = it.readErrorCode()
                        )

                        errorEvents.emit(
                            DetailedError(
                                description = errorString,
                                title = it.readErrorBody()?.codeValue.orEmpty()
                            )
                        )

                    } else {
                        emitError(
                            errorCode = it.readErrorCode(),
                            errorString = exception
                        )
                    }
                }

                is ApiResult.Success -> {
                    errorEvents.emit(IdleState)

                    onAccountResult(it)
                }
            }
        }
    }

    private suspend fun jwtSessionCall() {
        errorEvents.emit(EmptyState)

        repository.D(buildSessionRequest())
            .collect {
                errorEvents.emit(SuccessState)

                when (it) {
                    is ApiResult.Failure -> {
                        val exception = it.readException()
                        if (exception == null) {
                            val errorString = formatError(
                                errorString = it.readErrorBody(),
                                errorCode = it.readErrorCode()
                            )

                            errorEvents.emit(
                                DetailedError(
                                    description = errorString,
                                    title = it.readErrorBody()?.codeValue.orEmpty()
                                )
                            )

                        } else {
                            emitError(
                                errorCode = it.readErrorCode(),
                                errorString = exception
                            )
                        }
                    }

                    is ApiResult.Success -> {

                        val response = it.readData()

                        // A success with no body is shown as a generic server error rather than
                        // passed on as a result.
                        if (response == null) {
                            errorEvents.emit(
                                DetailedError(
                                    description = getStringByName("generic_server_error")
                                )
                            )
                        } else {
                            errorEvents.emit(IdleState)

                            // A success whose data is non-null but whose code is not 200 still
                            // clears to IdleState, yet emits no event.
                            if (it.readResponseCode() == 200) {
                                getEventChannel().emit(response)
                            }
                        }
                    }
                }
            }
    }

    private fun savePhoneNumberForAutofill(
        phoneNumber: String,
        countryCode: CountryCode
    ) {
        val saveData = SavedPhoneData(
            phoneNumber = phoneNumber,
            countryCode = countryCode,
        )

        RidePreferences.savePhoneData(saveData)
    }
}
