/*
 * Asks the repository for the details of the numeric id and passes each result to
 * ZendeskIdDetailsCollector, along with the showLoader flag.
 */
package me.com.bravono.v3.helpcenter.presentation.viewmodels

// Fetches details using the numeric Zendesk ticket ID
class ZendeskIdDetailsLoader(
    private val model: HelpCenterViewModel,
    private val zendeskId: Int,
    private val showLoader: Boolean,
) {
    suspend operator fun invoke() {
        model.getRepository()
            .getDetailsForZendeskId(zendeskId)
            .collect(ZendeskIdDetailsCollector(model, showLoader))
    }
}
