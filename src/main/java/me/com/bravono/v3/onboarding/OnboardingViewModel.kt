/*
 * Exposes a LandmarkSupplier and connectivity observer alongside its BaseViewModel.
 */
package me.com.bravono.v3.onboarding

import app.landmark.LandmarkSupplier
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.onboarding.ui.base.BaseViewModel

/**
 * manager is invoked once, at construction, to build the base.
 */
class OnboardingViewModel(
    val manager: LandmarkSupplier,
    val networkConnectionObserver: ConnectivityLiveData,
) : BaseViewModel(manager())
