package me.com.bravono.v2.ui.wallet.interactors

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import me.com.bravono.infrastructure.database.CreditCardRecord
import me.com.bravono.infrastructure.database.HyperPayCardRecord

/**
 * Loads the saved cards for the wallet checkout: records are read off the main thread and handed
 * to the callback on the main looper.
 */
class WalletCheckoutInteractor {

    interface CreditCardsCallback {
        fun onCreditCardsLoaded(cardRecords: ArrayList<CreditCardRecord>)
    }

    interface HyperPayCardsCallback {
        fun onHyperPayCardsLoaded(cardRecords: ArrayList<HyperPayCardRecord>)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    fun loadCreditCards(callback: CreditCardsCallback) {
        val executor = Executors.newSingleThreadExecutor()
        executor.submit {
            val cards = CreditCardRecord.getAll()
            mainHandler.post { callback.onCreditCardsLoaded(cards) }
        }
        executor.shutdown()
    }

    fun loadHyperPayCards(callback: HyperPayCardsCallback) {
        val executor = Executors.newSingleThreadExecutor()
        executor.submit {
            val cards = HyperPayCardRecord.getAllOrderedByFavorite()
            mainHandler.post { callback.onHyperPayCardsLoaded(cards) }
        }
        executor.shutdown()
    }
}
