package me.com.bravono.v3.postacceptance.presentation.viewmodels

///for the cancel action
private suspend fun observeCancelClicked( vm: PostAcceptanceViewModel, value: Boolean) {
    // Every call shows the cancel prompt, whether value is true or false.
    vm.showCancelPrompt()
}
