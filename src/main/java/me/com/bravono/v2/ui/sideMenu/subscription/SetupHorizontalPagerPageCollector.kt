/*
 * Watches the pager's current page and passes each observed value to
 * SetupHorizontalPagerCollector. That collector also receives the package list and the shared
 * mutable holders for the current package, offers, title and description.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlin.jvm.internal.Ref
import me.com.bravono.infrastructure.network.response.config.Packages
import me.com.raltatia.repos.TranslationManager

/**
 * Suspends for as long as the calling coroutine runs, because collecting a snapshotFlow never
 * completes on its own. Cancel the scope to stop it.
 */
internal suspend fun collectCurrentPage(
    pagerState: PagerState,
    page: Int,
    packageList: List<Packages>,
    currentPackage: Ref.ObjectRef<Packages?>,
    offerList: MutableState<List<OfferDescription>>,
    subscriptionViewModel: SubscriptionViewModel,
    translationManager: TranslationManager,
    title: MutableState<String>,
    description: MutableState<String>,
) {
    // snapshotFlow emits the current page right away and then only when currentPage changes to a
    // different value.
    snapshotFlow { pagerState.currentPage }
        .collect(
            SetupHorizontalPagerCollector(
                page,
                packageList,
                currentPackage,
                offerList,
                subscriptionViewModel,
                translationManager,
                title,
                description,
            )
        )
}
