/*
 * Adapts the view model's banner-click handling into a plain function value, forwarding each
 * clicked banner unchanged.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import me.com.synetra.models.BannerItem

internal class BannerClickHandler(private val viewModel: PostAcceptanceViewModel) : (BannerItem) -> Unit {
    override fun invoke(bannerItem: BannerItem) {
        viewModel.onBannerClick(bannerItem)
    }
}
