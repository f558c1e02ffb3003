package me.com.bravono.v3.about.presentation.viewmodels;

// Holds the view model type and its fully qualified class name for lookup.
public final class AboutViewModelTag {
  static me.com.bravono.v3.about.presentation.viewmodels.AboutViewModel viewModel;

  /**
   * Must equal AboutViewModel's full name; update it if that class is renamed or moved.
   */
  public static String className = "me.com.bravono.v3.about.presentation.viewmodels.AboutViewModel";
}
