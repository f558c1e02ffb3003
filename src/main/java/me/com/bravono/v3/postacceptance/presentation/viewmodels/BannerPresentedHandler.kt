/*
 * Wraps the view model's banner-presented callback as a function value that hands each presented
 * banner straight to it.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import me.com.synetra.models.BannerItem

internal class BannerPresentedHandler(private val viewModel: PostAcceptanceViewModel) : (BannerItem) -> Unit {
    override fun invoke(bannerItem: BannerItem) {
        viewModel.onBannerPresented(bannerItem)
    }
}
