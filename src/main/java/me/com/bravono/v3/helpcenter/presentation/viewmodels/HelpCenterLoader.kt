package me.com.bravono.v3.helpcenter.presentation.viewmodels

// Fetches the help center config and populates initial screen state
class HelpCenterLoader(
    private val model: HelpCenterViewModel,
) {
    suspend operator fun invoke() {
        // Suspends until the use case flow completes; each emission goes to the collector.
        model.getHelpCenterUseCase
            .invoke()
            .collect(HelpCenterResponseCollector(model))
    }
}
