/*
 * Injection entry point; UserProfileBaseActivity casts its generated component to this type.
 */
package me.com.bravono.v3.userprofile.presentation.ui;

public interface UserProfileActivityInjector {
  void inject(UserProfileActivity activity);
}
