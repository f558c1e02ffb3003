/*
 * Backs an add-card form: each field, its error flag and text, the card icon and two tooltips are
 * Compose state that the screen reads and writes directly. While the number is typed,
 * onCardNumberChanged matches its digits against the allowed card configs to set cardType and the
 * icon. onExpiryTextChanged reshapes typed expiry input toward MM/YY, using a caller-owned flag to
 * skip the echo of its own edit. validateAndSubmit pads the expiry, runs every check, shows each
 * failing field's error, and only on full success stores pendingCard and logs an analytics event.
 * trackEvent and shouldProcessClick share one debounce timestamp.
 */
package me.com.bravono.v2.ui.wallet.viewmodel

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import app.startup.ConfigHolder
import app.di.AppComponent
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.utils.AppUtils
import me.com.bravono.infrastructure.service.utils.core.DateUtils2
import me.com.bravono.models.CreditCardTopUpConfigModel
import me.com.bravono.models.CreditCardV2Model
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.bravono.utils.CardNumberValidator
import me.com.bravono.utils.extensions.isIntegerString
import me.com.bravono.v2.common.utils.CardBinChecker
import me.com.bravono.v2.common.utils.TextUtils2.isEmptyOrNullString
import me.com.bravono.R
import java.text.ParseException
import java.util.Calendar
import java.util.Date

class AddCardViewModel(
    override val dataManager: AppComponent, val networkConnectionObserver: ConnectivityLiveData
) : BaseViewModel(dataManager) {

    object Constants {
        const val ZERO = 0
        const val ONE = 1
    }


    /**
     * Vendor name of the last matched config; cleared to empty with the number, and left unchanged
     * when no config matches. validateAndSubmit accepts only a value listed in
     * cardConfig.allowedCards.
     */
    var cardType = ""
    /**
     * Elapsed-realtime milliseconds of the last accepted click; starts at 0.
     */
    private var lastClickTime: Long = 0

    val holderNameErrorVisible = mutableStateOf(false)
    val holderNameErrorText = mutableStateOf("")
    val cardNumberErrorVisible = mutableStateOf(false)
    val cardNumberErrorText = mutableStateOf("")
    val expiryErrorVisible = mutableStateOf(false)
    val expiryErrorText = mutableStateOf("")
    val cvvErrorVisible = mutableStateOf(false)
    val cvvErrorText = mutableStateOf("")
    val cardNumber = mutableStateOf("")
    val expiryDate = mutableStateOf("")
    val cvv = mutableStateOf("")
    val holderName = mutableStateOf("")

    val cardIconRes = mutableStateOf(R.drawable.default_card)
    val expiryTooltipVisible = mutableStateOf(false)
    val cvvTooltipVisible = mutableStateOf(false)

    /**
     * Read once at construction; its allowedCards drives both the number lookup and the submit
     * check.
     */
    var cardConfig: CreditCardTopUpConfigModel = ConfigHolder.getConfig()

    var amount: Float = 0f

    private var pendingCard: CreditCardV2Model? = null

    /**
     * Nineteen placeholders in groups of 4, 4, 4 and 7, so up to 19 digits fit.
     */
    val cardNumberMask = "#### #### #### #######"

    /**
     * Only checks that the four fields are non-empty; no format rules are applied here.
     */
    val isFormComplete: Boolean
        get() = !cardNumber.value.isNullOrEmpty() && !holderName.value.isNullOrEmpty() &&
                !expiryDate.value.isNullOrEmpty() && !cvv.value.isNullOrEmpty()

    /** Translated text for a key of the add-card screen. */
    fun getString(key: String): String = translate(key)

    /** Dismisses both tooltips, as a tap outside the fields does. */
    fun reset() {
        expiryTooltipVisible.value = false
        cvvTooltipVisible.value = false
    }

    /**
     * Uses the same debounce window as clicks, so an event within 500 ms of an accepted click is
     * dropped, and a tracked event starts a new window.
     */
    fun trackEvent(eventName: Set<String>, contentType: String) {
        if (!shouldProcessClick()) {
            return
        }
        EventTracker.trackEvent(eventName, TrackingEvent("home_screen", contentType))
    }

    /**
     * Acts only through the callbacks and leaves this view model's own state untouched.
     */
    fun resetErrors(
        onErrorTextChanged: (String) -> Unit,
        onErrorVisibilityChanged: (Boolean) -> Unit,
        onTooltipVisibilityChanged: (Boolean) -> Unit

    ) {
        // Reset all error texts and visibility
        onErrorTextChanged("")
        onErrorVisibilityChanged(false)
        onTooltipVisibilityChanged(false)

    }

    // Function to check if the click should be processed
    fun shouldProcessClick(): Boolean {
        val currentTime = SystemClock.elapsedRealtime()
        // With lastClickTime 1000, a call at 1400 returns false and keeps 1000; a call at 1500
        // returns true and stores 1500.
        return if (currentTime - lastClickTime >= 500L) { // Debounce delay of 500 milliseconds
            lastClickTime = currentTime
            true
        } else {
            false
        }
    }



    fun onCardNumberChanged(cardNumberInputText: String, creditCardIconGetter: CardBinChecker) {
        // Reset card number error and tooltips

        cardNumberErrorVisible.value = false
        cvvTooltipVisible.value = false
        expiryTooltipVisible.value = false

      if (cardNumberInputText.isNotEmpty()){

          // Spaces are stripped first, so "4111 1111" is looked up as "41111111".
          val config =
              creditCardIconGetter.findConfig(cardNumberInputText.replace(" ", ""), cardConfig.allowedCards)
          // When no config matches, cardType and the icon keep their previous values.
          config?.let {
              cardType = config.vendorName
              if (config.drawableId == R.drawable.default_card) {
                  setCardIcon(R.drawable.default_card)
              } else {
                  setCardIcon(config.drawableId)
              }
          }
      }else{
          cardType = ""
          setCardIcon(R.drawable.default_card)
      }


    }

    private fun isCvvValid(cvv: String): Boolean {
        // Accepts only strings of exactly three characters that are not all whitespace.
        return cvv.isNotBlank() && cvv.length == 3
    }

    private fun setCardIcon(resId: Int) {
        cardIconRes.value = resId
    }

    /**
     * The caller owns the field text. The flag marks the next call as the echo of this method's
     * own write, so that call is skipped once and the flag is cleared.
     */
    fun onExpiryTextChanged(
        text: TextFieldValue,
        isValueChangedByItself: MutableState<Boolean>,
        currentText: String,
        onTextChanged: (String) -> Unit,
        onErrorVisibilityChanged: (Boolean) -> Unit,
        isValidExpiryDate: (String) -> Boolean
    ) {

        // Use the new text value from TextFieldValue object
        val newText = text.text

        // Skip if the change is driven by itself
        if (isValueChangedByItself.value) {
            isValueChangedByItself.value = false
            return
        }

        // Determine if a character was deleted
        val deletedIdx = text.selection.start
        // A deletion is a shorter text with the cursor past position 0.
        val isDeleted = deletedIdx > Constants.ZERO && newText.length < currentText.length

        if (isDeleted) {
            // When the cursor sat right after a trailing slash at the end of the old text, the
            // character at cursor minus 2 is also removed from the new text; otherwise the
            // shortened text is passed through. No flag is set, so the next call is processed
            // normally.
            onTextChanged(
                if (deletedIdx > 2 && currentText[deletedIdx - Constants.ONE] == '/' &&
                    deletedIdx == currentText.length
                ) {
                    newText.removeRange(deletedIdx - 2, deletedIdx - 1)
                } else {
                    newText
                }
            )
            return
        }

        // If the length of the new text is valid and passes validation
        if (newText.length <= 5 && isValidExpiryDate(newText)) {

            val expiryText =
                StringBuilder().apply {
                    if (newText.length == 1 && newText[0].toString().isIntegerString() && newText[0].toString()
                            .toInt() > 1
                    ) {
                        append("0$newText/")
                    } else if (newText.length == 2 && newText.isIntegerString() && newText.toInt() <= 12) {
                        append("$newText/")
                    } else if (newText.length == 3 && newText[2] != '/') {
                        append(newText.substring(0, 2)).append("/").append(newText[2])
                    } else {
                        append(newText)
                    }
                }.toString()

            // Set before onTextChanged so that the change event the write triggers is skipped.
            isValueChangedByItself.value = true
            // Caps the text at five characters, the length of MM/YY.
            onTextChanged(expiryText.take(5))
            onErrorVisibilityChanged(false)
        }
    }

    fun isExpiryPast(expiry: String, currentDate: Date): Boolean {
        val formattedExpiry = DateUtils2.getInstance()?.cardExpiryFormat?.parse(expiry)
        // Returns false when the instance, its format or the parse result is null.
        return formattedExpiry?.let {
            val nextMonth = Calendar.getInstance().apply {
                time = it
                add(Calendar.MONTH, 1)
            }.time
            // Past means the current date is not before the parsed expiry plus one month.
            !currentDate.before(nextMonth)
        } ?: false
    }

    fun isExpiryValid(expiry: String): Boolean {
        // Requires exactly five characters and a parse that throws no ParseException.
        return expiry.length == 5 && isExpiryParsable(expiry)
    }

    fun isHolderNameValid(holderName: String): Boolean {
        return holderName.isNotBlank()
    }

    fun isCardNumberValid(cardNumber: String): Boolean {
        return CardNumberValidator.isValidCardNumber(
            cardNumber
        )
    }

    fun isExpiryParsable(dateString: String): Boolean {
        // Returns true whenever no ParseException is thrown, including when the instance or its
        // format is null and nothing is parsed.
        return try {
            DateUtils2.getInstance()?.cardExpiryFormat?.parse(dateString)
            true
        } catch (e: ParseException) {
            false
        }
    }

    fun matchesExpiryPattern(expiryDateValue: String): Boolean {
        // Digits and slashes only; the empty string also matches.
        return expiryDateValue.matches(Regex("[0-9/]*"))
    }

    val currentDate: Date
        get() {
            // With a current area, time comes from its stored timestamps through
            // AppUtils.getUptimeSeconds, converted from seconds to milliseconds; otherwise the
            // device clock is used.
            val area = AreaManager.getInstance().currentArea
            var currentTime = Date()
            if (area != null) {
                val _currentTime = AppUtils.getUptimeSeconds(area.timeStamp, area.timeStampLocal)
                currentTime = Date(_currentTime * 1000)
            }
            return currentTime
        }

    fun padExpiry(expiryDate: String): String {
        // "1/25" becomes "01/25"; any other shape is returned unchanged.
        return if (expiryDate.length == 4 && expiryDate.indexOf('/') == 1) {
            "0$expiryDate"
        } else {
            expiryDate
        }
    }

    /**
     * Every check runs, so all failing fields show errors at once; returns whether the form
     * passed.
     */
    fun validateAndSubmit(): Boolean {
        var isValid = true

        // Resetting the error states
        holderNameErrorVisible.value = false
        cardNumberErrorVisible.value = false
        expiryErrorVisible.value = false
        cvvErrorVisible.value = false
        // The padded expiry is written back to state before it is validated and saved.
        expiryDate.value = padExpiry(expiryDate.value)

        // A null allowedCards list also fails this check.
        if (cardConfig.allowedCards?.contains(cardType) != true) {
            isValid = false
            cardNumberErrorVisible.value = true
            cardNumberErrorText.value = translate("error_invalid_card")
        }

        // Holder name validation
        if (!isHolderNameValid(holderName.value)) {
            isValid = false
            holderNameErrorVisible.value = true
            holderNameErrorText.value = translate("card_holder_name_error")
        }

        // Card number validation
        if (cardNumber.value.isEmptyOrNullString) {
            isValid = false
            cardNumberErrorVisible.value = true
            cardNumberErrorText.value = translate("card_number_error")
        }
        // If several card-number checks fail, the message from the last one set stays visible.
        if (!isCardNumberValid(cardNumber.value)) {
            isValid = false
            cardNumberErrorVisible.value = true
            cardNumberErrorText.value = translate("error_invalid_card")
        }

        // Expiry date validation
        if (!isExpiryValid(expiryDate.value)) {
            expiryErrorVisible.value = true
            expiryErrorText.value = translate("card_exp_date_error")
            isValid = false
        } else if (isExpiryPast(expiryDate.value, this.currentDate)) {
            expiryErrorVisible.value = true
            expiryErrorText.value = translate("card_expired")
            isValid = false
        }



        // CVV validation
        if (!isCvvValid(cvv.value)) {
            isValid = false
            cvvErrorVisible.value = true
            cvvErrorText.value = translate("card_cvv_code")
        }

        // pendingCard is stored only on success; the amount is saved as its Float text, e.g. 25f
        // becomes "25.0".
        if (isValid) {
            pendingCard = CreditCardV2Model(
                cardName = holderName.value,
                cardNumber = cardNumber.value,
                expDate = expiryDate.value,
                cvv = cvv.value,
                vendor = cardType,
                isSave = true,
                selectedAmount = amount.toString()
            )
            AnalyticsTracker.getInstance().trackReceiptShown()
        }

        return isValid


    }


}
