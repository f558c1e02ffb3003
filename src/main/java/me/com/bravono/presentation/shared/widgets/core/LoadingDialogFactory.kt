package me.com.bravono.presentation.shared.widgets.core

/** Callers build the progress dialog under this name. */
typealias LoadingDialogFactory = ProgressDialogs
