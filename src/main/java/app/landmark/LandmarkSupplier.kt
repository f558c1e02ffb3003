/*
 * Declares a no-argument function that supplies an AppComponent.
 */
package app.landmark

import app.di.AppComponent

interface LandmarkSupplier : () -> AppComponent
