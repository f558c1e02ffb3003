/*
 * Contract that InviteAndEarnActivityBase casts its generated component to for member injection.
 */
package me.com.bravono.v2.inviteAndEarnRevamp.ui;

public interface InviteAndEarnActivityInjector {
   void injectMembers(InviteAndEarnActivity instance);
}
