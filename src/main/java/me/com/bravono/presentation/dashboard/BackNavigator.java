package me.com.bravono.presentation.dashboard;

/**
 * Implemented by the host of the dashboard tabs; a tab's back action is handed to it.
 */
public interface BackNavigator {
  void onBackAction();

  default void navigateBack() {
    onBackAction();
  }

  default void onBackNavigation() {
    onBackAction();
  }
}
