/*
 * Receives loaded saved cards of two kinds, credit cards and HyperPay cards, each list arriving
 * with a PaymentMethodFlags value.
 */
package app.ride.ui

import app.velverel.PaymentMethodFlags
import me.com.bravono.infrastructure.database.CreditCardRecord
import me.com.bravono.infrastructure.database.HyperPayCardRecord

interface CardsCallback {
    fun onCreditCardsLoaded(cards: ArrayList<CreditCardRecord>, flags: PaymentMethodFlags)
    fun onHyperPayCardsLoaded(cards: ArrayList<HyperPayCardRecord>, flags: PaymentMethodFlags)
}
