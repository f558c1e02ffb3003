package me.com.bravono.v2.ui.account.activities;

/** Hilt injector of ForgotPasswordActivity: its translation manager and connectivity observer. */
public interface ForgotPasswordActivityInjector {
    void inject(ForgotPasswordActivity activity);
}
