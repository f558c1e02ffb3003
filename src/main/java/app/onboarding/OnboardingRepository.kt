/*
 * Adds nothing to BaseRepository; it only passes the AppComponent through to its constructor.
 */
package app.onboarding

import app.di.AppComponent
import me.com.bravono.onboarding.ui.base.BaseRepository

class OnboardingRepository(dataManager: AppComponent) : BaseRepository(dataManager)
