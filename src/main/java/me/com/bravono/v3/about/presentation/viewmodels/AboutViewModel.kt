/*
 * Turns About-screen actions into one-shot UI events: onAction launches a coroutine in
 * viewModelScope that emits Unit on the primary or secondary shared flow, which the screen
 * collects, while translate forwards keys to the translation manager.
 */
package me.com.bravono.v3.about.presentation.viewmodels

import actions.AboutAction
import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.raltatia.repos.TranslationManager
import app.onboarding.OnboardingRepository

class AboutViewModel(
    val repository: OnboardingRepository,
    val context: Context,
    val translationManager: TranslationManager,
    val networkConnectionObserver: ConnectivityLiveData,
) : BaseViewModel(repository.dataManager) {

  /**
   * Created with no replay or buffer, so an emit with no active collector is dropped and a later
   * subscriber never sees earlier events.
   */
  private val primaryEvents = MutableSharedFlow<Unit>()
  val primaryEventsFlow = primaryEvents.asSharedFlow()

  private val secondaryEvents = MutableSharedFlow<Unit>()
  val secondaryEventsFlow = secondaryEvents.asSharedFlow()

  /**
   * A null key is replaced before lookup; Java callers see this method as translateOrEmpty, while
   * Kotlin callers use translate.
   */
  @JvmName("translateOrEmpty")
  fun translate(key: String?): String = translationManager.getTranslation(key ?: "")

  fun onAction(action: AboutAction) {
    when (action) {
      is AboutAction.Primary -> viewModelScope.launch { primaryEvents.emit(Unit) }
      is AboutAction.Secondary -> viewModelScope.launch { secondaryEvents.emit(Unit) }
    }
  }
}
