package app.reportissue.request

import app.di.AppComponent

/**
 * A `() -> AppComponent` shorthand: a single-method contract for something that can hand out an
 * [AppComponent].
 */
fun interface ReportSupplier : () -> AppComponent {
    override fun invoke(): AppComponent
}
