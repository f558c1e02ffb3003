package me.com.bravono.v2.ui.ride.fragments

import android.view.View
import android.widget.FrameLayout
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.v2.ui.ride.utils.fadeVisibilityOf
import app.promo2.PromoEvent

internal class PromoCodeEventCollector(
    private val fragment: RideBookingFragment) : FlowCollector<PromoEvent> {

    /**
     * Each event type maps to one fragment action. Idle is deliberately ignored.
     */
    override suspend fun emit(value: PromoEvent) {
        when (value) {
            PromoEvent.HideLoading -> fragment.dismissProgress()
            PromoEvent.ShowLoading -> fragment.showProgress()
            is PromoEvent.Failure -> fragment.showPromoFailure(value.message)
            PromoEvent.Removed -> fragment.onPromoRemoved()
            is PromoEvent.Applied -> {
                // The expired-promotion banner fades out before the new promotion is applied.
                val promotionExpiredView: FrameLayout = fragment.binding.promotionExpiredView
                fadeVisibilityOf(promotionExpiredView, false)
                fragment.onPromoApplied(value.code, value.promotion)
                // The listener is optional. When it is null, only the fragment reacts.
                fragment.promoAppliedListener?.invoke()
            }
            PromoEvent.Invalid -> fragment.onPromoInvalid()
            is PromoEvent.ShowPromotions -> fragment.showPromotions(value.promotions)
            is PromoEvent.ShowDetails -> fragment.showPromoDetails(value.details)
            is PromoEvent.Idle -> Unit
            is PromoEvent.ShowMessage -> fragment.showMessage(value.message)
            PromoEvent.ExpiredDismissed -> {
                // Unlike Applied, this hides the banner immediately, with no fade.
                fragment.binding.promotionExpiredView.visibility = View.GONE
                fragment.onPromotionExpiredDismissed()
            }
            PromoEvent.Reset -> fragment.resetPromo()
        }
    }
}
