/*
 * Forwards a non-null error text to openScreenEvents; null emits nothing.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.viewmodel

private suspend fun ReportAnIssueViewmodel.emitErrorText(text: String?) {
    openScreenEvents.emit(text ?: return)
}
