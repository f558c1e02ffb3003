package me.com.bravono.onboarding.utlis

// --- One-off UI events, sent through the same UiState flows as the screen states ---

/** A request has started; the screen shows its loader. */
object LoadingEvent : UiState

/** Nothing to show; the screen only ends its loading state. */
object OnboardingEventSkip : UiState

/** The saved cards changed; the screen reloads its card list. */
object CardListRefreshEvent : UiState

/** A message for the user: a title, and for some events a body text. */
data class ShowMessageEvent(val title: String, val message: String? = null) : UiState

object ShowLoading : UiState

object HideLoading : UiState

object SuccessEvent : UiState

object DismissLoaderEvent : UiState

/** There is no network connection. */
object NetworkState : UiState

/** An error message, with the backend's error code when there is one. */
data class ErrorMessageEvent(val message: String, val errorCode: String = "") : UiState

object Loading : UiState

object Idle : UiState

/** A screen's state before anything has been loaded. */
object LoadingDefaults : UiState {
    val Initial: UiState get() = IdleState
}
