/*
 * Reads every stored card record, ordered by favorite, on a pooled background thread and delivers
 * the list to the callback on the main thread through a Handler bound to the main looper.
 */
package me.com.bravono.v2.ui.wallet.interactors

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import annotations.PresenterKeep
import me.com.bravono.infrastructure.database.HyperPayCardRecord

@PresenterKeep
class CardLoadInteractor {

    interface CardsLoadedCallback {
        fun onCardsLoaded(cards: ArrayList<HyperPayCardRecord>)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    fun loadCards(callback: CardsLoadedCallback) {
        Executors.newCachedThreadPool().submit(Runnable {
            val list = HyperPayCardRecord.getAllOrderedByFavorite()
            mainHandler.post {
                callback.onCardsLoaded(list as ArrayList<HyperPayCardRecord>)
            }
        })
    }
}
