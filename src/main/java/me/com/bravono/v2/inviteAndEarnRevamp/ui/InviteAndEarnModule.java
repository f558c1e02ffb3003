/*
 * Holds the Invite and Earn enable flag, fixed to true, and an abstract binding that exposes
 * InviteAndEarnViewModel as a ViewModel.
 */
package me.com.bravono.v2.inviteAndEarnRevamp.ui;

public final class InviteAndEarnModule {
  private InviteAndEarnModule() {
  }

  public static final class InviteAndEarnFlags {
    private InviteAndEarnFlags() {
    }

    public static boolean isEnabled() {
      return true;
    }
  }

  public static abstract class InviteAndEarnBindings {
    private InviteAndEarnBindings() {
    }

    public abstract androidx.lifecycle.ViewModel bindViewModel(InviteAndEarnViewModel viewModel);
  }
}
