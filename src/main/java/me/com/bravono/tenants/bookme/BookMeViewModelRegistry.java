package me.com.bravono.tenants.bookme;

/**
 * Static fields hold one value for the whole process, not one per activity.
 */
public final class BookMeViewModelRegistry {
  static BookMeViewModel viewModel;
  // Class-name key of the bound view model.
  public static String viewModelClassName = "me.com.bravono.tenants.bookme.BookMeViewModel";
}
