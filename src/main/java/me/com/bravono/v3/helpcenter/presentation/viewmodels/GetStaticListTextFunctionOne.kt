/*
 * Function object mapping a text key to the view model's localized text.
 */
package me.com.bravono.v3.helpcenter.presentation.viewmodels

internal class GetStaticListTextFunctionOne(
    private val viewModel: HelpCenterViewModel
) : Function1<String, String> {
    override fun invoke(p1: String): String = viewModel.getLocalizedText(p1)
}
