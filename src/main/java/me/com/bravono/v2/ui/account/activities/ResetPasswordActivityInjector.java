package me.com.bravono.v2.ui.account.activities;

/** Hilt injector of ResetPasswordActivity: its translation manager. */
public interface ResetPasswordActivityInjector {
    void inject(ResetPasswordActivity activity);
}
