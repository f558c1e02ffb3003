package me.com.bravono.v3.helpcenter.presentation.viewmodels

import kotlinx.coroutines.flow.collectLatest
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Patches the contact-us request with the given parts and attachments.
 */
suspend fun HelpCenterViewModel.sendContactUsPatch(
    partMap: Map<String, RequestBody>,
    attachments: List<MultipartBody.Part>?
) {
    // Null attachments are sent as an empty list; collectLatest cancels handling of an older
    // result when a newer one arrives.
    repository.postComment(
        partMap,
        attachments ?: emptyList()
    ).collectLatest(
        ContactUsPatchCollector(this)
    )
}
