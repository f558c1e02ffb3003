package me.com.bravono.v2.inviteAndEarnRevamp.ui;

/**
 * Static fields hold one value for the whole process, not one per activity.
 */
public final class InviteAndEarnViewModelCache {
  static InviteAndEarnViewModel viewModel;
  // Class-name key of the bound view model.
  public static String viewModelClassName = "me.com.bravono.v2.inviteAndEarnRevamp.ui.InviteAndEarnViewModel";
}
