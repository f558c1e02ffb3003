package me.com.bravono.utils

object CardNumberValidator {

    /**
     * Validate card number using Luhn algorithm
     * Supports 13–19 digit cards (Visa, MasterCard, Amex)
     */
    fun isValidCardNumber(cardNumber: String?): Boolean {
        if (cardNumber == null) return false

        // Allow only digits, spaces, and hyphen
        if (cardNumber.contains(Regex("[^0-9-\\s]+"))) return false

        val cleaned = cardNumber.replace("[^0-9]".toRegex(), "")

        if (cleaned.length < 13 || cleaned.length > 19) return false

        var sum = 0
        var alternate = false

        // Luhn check: walk right to left, doubling every second digit, e.g. 7 doubles to 14, minus
        // 9 gives 5.
        for (currentNumber in cleaned.length - 1 downTo 0) {
            var digit = Integer.parseInt(cleaned[currentNumber].toString())

            if (alternate) {
                digit *= 2
                if (digit > 9) digit -= 9
            }

            sum += digit
            alternate = !alternate
        }

        return sum % 10 == 0
    }
}
