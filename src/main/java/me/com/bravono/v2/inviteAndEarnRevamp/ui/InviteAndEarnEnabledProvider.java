/*
 * Singleton factory reporting whether Invite and Earn is enabled; get() boxes isEnabled(), which
 * delegates to InviteAndEarnModule.InviteAndEarnFlags and returns true.
 */
package me.com.bravono.v2.inviteAndEarnRevamp.ui;

import dagger.internal.Provider;

public final class InviteAndEarnEnabledProvider implements dagger.internal.Factory {
  public static InviteAndEarnEnabledProvider getInstance() {
    return Holder.INSTANCE;
  }
  

  public static boolean isEnabled() {
    return InviteAndEarnModule.InviteAndEarnFlags.isEnabled();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }

  /**
   * Holder idiom: INSTANCE is created lazily and thread-safely on the first getInstance call.
   */
  private static final class Holder {
    static final InviteAndEarnEnabledProvider INSTANCE = new InviteAndEarnEnabledProvider();
  }
}
