/*
 * A no-argument function type that yields an AppComponent on each call.
 */
package app.number.usecase

import app.di.AppComponent

fun interface ActiveSessionProvider: () -> AppComponent
