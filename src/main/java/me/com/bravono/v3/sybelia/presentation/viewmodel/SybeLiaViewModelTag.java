package me.com.bravono.v3.sybelia.presentation.viewmodel;

// Holds the view model type and its fully qualified class name for lookup.
public final class SybeLiaViewModelTag {
  static me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel viewModel;

  /**
   * Must equal SybeLiaViewModel's full name; update it if that class is renamed or moved.
   */
  public static String className = "me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel";
}
