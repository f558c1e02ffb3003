/*
 * Works out which payment types are offered and whether payment can go ahead without entering a
 * new card. Instances come only from the two companion factories. Each factory checks the payment
 * method list by type string and combines it with one provider's saved card list. Both factories
 * apply the same rules and differ only in the card record type they accept.
 */
package app.velverel

import me.com.bravono.infrastructure.database.CreditCardRecord
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.models.PaymentMethod

class PaymentMethodFlags private constructor(
    val ccardAvailable: Boolean,
    val moneyAvailable: Boolean,
    val tabbyAvailable: Boolean,
    val madaAvailable: Boolean,
    val canPayWithSaved: Boolean
) {
    /**
     * True exactly when canPayWithSaved is false; no other flag affects it.
     */
    val isCanPayWithNewCard: Boolean
        get() = !canPayWithSaved

    companion object {
        fun fromCreditCards(
            addedCreditCards: ArrayList<CreditCardRecord>,
            paymentMethods: List<PaymentMethod>
        ): PaymentMethodFlags {
            val isCardsEmpty = addedCreditCards.isEmpty()
            val hasCcard = paymentMethods.any { it.type == "ccard" }
            val hasMoney = paymentMethods.any { it.type == "money" }
            val hasTabby = paymentMethods.any { it.type == "tabby" }
            val hasMada = paymentMethods.any { it.type == "mada" }

            // A money method alone allows it; otherwise a ccard method needs at least one saved
            // card. Example: types [ccard] with no saved cards give false, so isCanPayWithNewCard
            // is true.
            val canPayWithSaved = if (hasMoney) true else (hasCcard && !isCardsEmpty)

            return PaymentMethodFlags(
                ccardAvailable = hasCcard,
                moneyAvailable = hasMoney,
                tabbyAvailable = hasTabby,
                madaAvailable = hasMada,
                canPayWithSaved = canPayWithSaved
            )
        }

        fun fromHyperCards(
            addedHyperCards: ArrayList<HyperPayCardRecord>,
            paymentMethods: List<PaymentMethod>
        ): PaymentMethodFlags {
            val isCardsEmpty = addedHyperCards.isEmpty()
            val hasCcard = paymentMethods.any { it.type == "ccard" }
            val hasMoney = paymentMethods.any { it.type == "money" }
            val hasTabby = paymentMethods.any { it.type == "tabby" }
            val hasMada = paymentMethods.any { it.type == "mada" }

            val canPayWithSaved = if (hasMoney) true else (hasCcard && !isCardsEmpty)

            return PaymentMethodFlags(
                ccardAvailable = hasCcard,
                moneyAvailable = hasMoney,
                tabbyAvailable = hasTabby,
                madaAvailable = hasMada,
                canPayWithSaved = canPayWithSaved
            )
        }
    }
}
